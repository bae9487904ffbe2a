/*
 * Builds a data-deletion command with the DataProcess code 0xD7. The payload is three bytes, D7, a
 * user byte and 00, wrapped by AojPacket.buildPacket.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.BTDeviceSyncSetting;
import com.pridevan.plugin.ble.device.protocol.AojPacket;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class AHBpmRemoveSetting extends BTDeviceSyncSetting {

    private int userNum;
    /**
     * When true, this overrides userNum in encodeCmdBytes.
     */
    private boolean removeAll;

    public AHBpmRemoveSetting(int userNum) {
        super();
        this.userNum = userNum;
        this.cmd = AHBpmCmd.DataProcess.getValue();
    }

    public AHBpmRemoveSetting(boolean removeAll) {
        super();
        this.removeAll = removeAll;
        this.cmd = AHBpmCmd.DataProcess.getValue();
    }

    @Override
    public byte[] encodeCmdBytes() {
        int user = userNum;
        if (removeAll) {
            // 0xFF selects all users. Example: removeAll gives D7 FF 00, while userNum 3 gives D7
            // 03 00.
            user = 0xff;
        }

        ByteBuffer buf = ByteBuffer.allocate(20).order(ByteOrder.BIG_ENDIAN);

        buf.put((byte)getCmd());
        // Only the low 8 bits are sent, so userNum 255 encodes exactly like removeAll.
        buf.put((byte)user);
        buf.put((byte)0x00);
        return AojPacket.buildPacket(Arrays.copyOf(buf.array(), buf.position()));
    }

    @Override
    public int getCmd() {
        return cmd;
    }

    public int getUserNum() {
        return userNum;
    }

    public boolean isRemoveAll() {
        return removeAll;
    }

    public void setRemoveAll(boolean removeAll) {
        this.removeAll = removeAll;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    @Override
    public String toString() {
        return "AHBpmRemoveSetting{" +
                ", userNum=" + userNum +
                ", removeAll=" + removeAll +
                '}';
    }
}
