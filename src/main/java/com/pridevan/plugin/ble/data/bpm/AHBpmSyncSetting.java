/*
 * Builds the data-sync request for a blood pressure monitor. Both constructors fix the command
 * code to AHBpmCmd.DataProcess. encodeCmdBytes writes a three-byte body from the chosen user
 * number, or from the 0xFF all-users marker when syncAll is set, and AojPacket.buildPacket wraps
 * that body.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.BTDeviceSyncSetting;
import com.pridevan.plugin.ble.device.protocol.AojPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class AHBpmSyncSetting extends BTDeviceSyncSetting {
    private int userNum;
    private boolean syncAll;

    public AHBpmSyncSetting(int userNum) {
        this.userNum = userNum;
        cmd = AHBpmCmd.DataProcess.getValue();
    }

    public AHBpmSyncSetting(boolean syncAll) {
        this.syncAll = syncAll;
        cmd = AHBpmCmd.DataProcess.getValue();
    }

    @Override
    public byte[] encodeCmdBytes() {
        int num = userNum;
        // syncAll takes priority over userNum, so a setting built with a user number still sends
        // 0xFF once setSyncAll(true) is called.
        if(syncAll){
            num = 0xFF;
        }

        ByteBuffer buffer = ByteBuffer.allocate(20).order(ByteOrder.BIG_ENDIAN);
        buffer.put((byte)getCmd());
        // The cast keeps only the low 8 bits, so a userNum of 257 goes out as 1.
        buffer.put((byte)num);
        buffer.put((byte)0x01);
        // Only the bytes written so far (position 3) are passed on, not the whole 20-byte buffer.
        return AojPacket.buildPacket(Arrays.copyOf(buffer.array(), buffer.position()));
    }

    @Override
    public int getCmd() {
        return this.cmd;
    }

    public int getUserNum() {
        return userNum;
    }

    public boolean isSyncAll() {
        return syncAll;
    }

    public void setSyncAll(boolean syncAll) {
        this.syncAll = syncAll;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    @Override
    public String toString() {
        return "AHBpmSyncSetting{" +
                ", userNum=" + userNum +
                ", syncAll=" + syncAll +
                '}';
    }
}
