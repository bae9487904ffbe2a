/*
 * Decodes a device status frame. It reads a command byte, skips a four-byte power-on time, then
 * reads two measurement counters. Next come a two-byte software version and a one-byte hardware
 * version, each turned into a three-part string. A final two-byte word packs the current user, the
 * voice flag and the battery level. The frame needs 12 bytes; fewer throw
 * BufferUnderflowException.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AHBpmStatus extends IDeviceData {

    //开机后，软件执行用户测量次数
    private int historyData2;
    // 开机后，Flash用户测量总次数
    private int historyData1;
    // 软件版本
    private String softwareVersion;
    // 硬件版本
    private String hardwareVersion;
    // 当前执行的用户编号
    private int currentUser;
    // 是否开启语音控制
    private boolean voiceControl;
    // 电池剩余电量
    private int battery;

    public AHBpmStatus(byte[] data) {
        super();
        srcData = data;

        // All multi-byte fields are read big-endian.
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);

        // 命令类型
        cmd = toUnsignedInt(buf.get());

        // 开机的绝对时间
        buf.getInt();

        // 开机后，软件执行用户测量次数
        historyData2 = toUnsignedInt(buf.get());

        // 开机后，Flash用户测量总次数
        historyData1 = toUnsignedInt(buf.get());

        // 软件版本
        int version = toUnsignedInt(buf.getShort());

        // Only the low three bits are used, one bit per part, so each part is 0 or 1. Example:
        // 0x0005 gives "1.0.1", and 0x0106 gives "1.1.0" because the higher bits are dropped.
        int major = (version & 0x0004) >> 2;
        int minor = (version & 0x0002) >> 1;
        int patch = version & 0x0001;
        String svn = String.format("%d.%d.%d", major, minor,patch);
        softwareVersion = svn;

        // 硬件版本
        int version2 = toUnsignedInt(buf.get());
        // Prints both raw version values to standard error on every parse.
        System.err.println("ver ="+version+"; ver="+version2);
        // Hardware version uses the same three-bit scheme as the software version.
        major = (version2 & 0x0004) >> 2;
        minor = (version2 & 0x0002) >> 1;
        patch = version2 & 0x0001;
        svn = String.format("%d.%d.%d", major, minor,patch);
        hardwareVersion = svn;

        // 当前执行的用户编号
        int sideSun = toUnsignedInt(buf.getShort());
        // Bits 0 to 4 hold the user (0 to 31), bit 5 the voice flag, and bits 6 and 7 the battery
        // (0 to 3). Bits 8 to 15 are ignored. Example: 0x00A3 gives user 3, voice true and battery
        // 2.
        int cu = sideSun & 0x001F;
        currentUser = cu;

        // 是否开启语音控制
        voiceControl = ((sideSun & 0x0020) == 32);

        // 电池剩余电量
        int b = (sideSun & 0x00C0) >> 6;
        battery = b;
    }

    public int getBattery() {
        return battery;
    }

    public int getCurrentUser() {
        return currentUser;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public int getHistoryData1() {
        return historyData1;
    }

    public int getHistoryData2() {
        return historyData2;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public boolean isVoiceControl() {
        return voiceControl;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setCurrentUser(int currentUser) {
        this.currentUser = currentUser;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setHistoryData1(int historyData1) {
        this.historyData1 = historyData1;
    }

    public void setHistoryData2(int historyData2) {
        this.historyData2 = historyData2;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setVoiceControl(boolean voiceControl) {
        this.voiceControl = voiceControl;
    }

    @Override
    public String toString() {
        return "AHBpmInfo{" +
                ", historyData2=" + historyData2 +
                ", historyData1=" + historyData1 +
                ", softwareVersion='" + softwareVersion + '\'' +
                ", hardwareVersion='" + hardwareVersion + '\'' +
                ", currentUser=" + currentUser +
                ", voiceControl=" + voiceControl +
                ", battery=" + battery +
                '}';
    }
}
