/*
 * Encodes the SpO2 alarm command, whose code getCmd fixes at 0x80. Without an alarm (option 0 or a
 * null alarm) it sends the single byte 0x01. With an alarm it sends 0x02 followed by the four
 * limits, in the same order AHSpO2Alarm decodes them.
 */
package com.pridevan.plugin.ble.data.po;

import com.pridevan.plugin.ble.data.BTDeviceSyncSetting;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AHSpO2AlarmSetting extends BTDeviceSyncSetting {
    /**
     * 0 when built without limits and 0x01 when built with an AHSpO2Alarm; setOption can change it
     * afterwards.
     */
    private int option;

    private AHSpO2Alarm alarm;

    public AHSpO2AlarmSetting(){
        this.option = 0;
    }

    public AHSpO2AlarmSetting(AHSpO2Alarm alarm){
        this.option = 0x01;
        this.alarm = alarm;
    }

    @Override
    public byte[] encodeCmdBytes() {
        // Either condition falls back to the one-byte form, so setOption(1) without an alarm still
        // yields {0x01}.
        if(option == 0 || alarm == null){
            byte[] cmdBytes = {0x01};
            return cmdBytes;
        }

        if(alarm != null){
            ByteBuffer buffer = ByteBuffer.allocate(20);
            buffer.put((byte)0x02);
            // Limits above 255 keep only their low byte after the cast.
            buffer.put((byte)alarm.getMaxSpo2());
            buffer.put((byte)alarm.getMinSpo2());
            buffer.put((byte)alarm.getMaxPulseRate());
            buffer.put((byte)alarm.getMinPulseRate());
            // This branch always returns 5 bytes, e.g. limits 100/90/120/50 give {0x02, 100, 90,
            // 120, 50}.
            return Arrays.copyOf(buffer.array(), buffer.position());
        }

        return null;
    }

    public AHSpO2Alarm getAlarm() {
        return alarm;
    }

    @Override
    public int getCmd() {
        // The cmd field is assigned only through this getter, on every call.
        this.cmd = 0x80;
        return cmd;
    }

    public int getOption() {
        return option;
    }

    public void setAlarm(AHSpO2Alarm alarm) {
        this.alarm = alarm;
    }

    public void setOption(int option) {
        this.option = option;
    }

    @Override
    public String toString() {
        return "AHSpO2AlarmSetting{" +
                "option=" + option +
                ", alarm=" + alarm +
                '}';
    }
}
