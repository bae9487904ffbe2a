/*
 * Plain link message that carries a key, a device MAC, an integer command, a byte payload and an
 * operation type. The type is fixed in the constructor, and the other fields are filled in through
 * setters.
 */
package com.pridevan.plugin.ble.link;

import java.util.Arrays;

public class BleMessage {
    protected String msgKey;
    protected String deviceMac;
    protected int cmd;
    protected byte[] data;
    protected OperationType msgType;



    public BleMessage(OperationType msgType) {
        this.msgType = msgType;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    /**
     * Keeps the caller's array reference itself rather than a copy, so any later change to that
     * array shows up in this message.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public int getCmd() {
        return cmd;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the payload bytes one by one instead of the array's identity, and
        // prints null when no data was set.
        return "IBPushMessage{" +
                "msgKey='" + msgKey + '\'' +
                ", deviceMac='" + deviceMac + '\'' +
                ", cmd=" + cmd +
                ", data=" + Arrays.toString(data) +
                ", msgType=" + msgType +
                '}';
    }
}
