/*
 * Reads a command byte and the current user number from a sync reply. countOfData is filled only
 * through setCountOfData.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AHBpmSyncResp extends IDeviceData {

    // 当前用户编号
    private int userNumber;
    //  用户总测量次数
    private int countOfData;

    public AHBpmSyncResp(byte[] data) {
        super();
        srcData = data;

        // Any exception is caught and printed, so fields read before the failure are kept.
        // Example: a one-byte array sets cmd but leaves userNumber at 0.
        try {
            ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
            // 命令类型
            cmd = toUnsignedInt(buf.get());
            // 当前用户编号
            userNumber = toUnsignedInt(buf.get());

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public int getCountOfData() {
        return countOfData;
    }

    public int getUserNumber() {
        return userNumber;
    }

    public void setCountOfData(int countOfData) {
        this.countOfData = countOfData;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }

    @Override
    public String toString() {
        return "AHBpmSyncResp{" +
                ", userNumber=" + userNumber +
                ", countOfData=" + countOfData +
                '}';
    }
}
