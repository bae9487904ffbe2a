/*
 * Holds four alarm limits: upper and lower SpO2, then upper and lower pulse rate. The limits are
 * either read from a four-byte device reply in that order, or set through the setters after the
 * no-argument constructor and passed to AHSpO2AlarmSetting, which encodes them in the same order.
 */
package com.pridevan.plugin.ble.data.po;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AHSpO2Alarm extends IDeviceData {
    private int maxSpo2;
    private int minSpo2;
    private int maxPulseRate;
    private int minPulseRate;

    public AHSpO2Alarm(){}

    /**
     * This constructor does not store the raw bytes in srcData, and fewer than four bytes makes
     * ByteBuffer.get throw BufferUnderflowException.
     */
    public AHSpO2Alarm(byte[] bytes){
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
        // Each limit is one unsigned byte, so every value lies between 0 and 255.
        maxSpo2 = toUnsignedInt(buffer.get());
        minSpo2 = toUnsignedInt(buffer.get());
        maxPulseRate = toUnsignedInt(buffer.get());
        minPulseRate = toUnsignedInt(buffer.get());
    }

    public int getMaxPulseRate() {
        return maxPulseRate;
    }

    public int getMaxSpo2() {
        return maxSpo2;
    }

    public int getMinPulseRate() {
        return minPulseRate;
    }

    public int getMinSpo2() {
        return minSpo2;
    }

    public void setMaxPulseRate(int maxPulseRate) {
        this.maxPulseRate = maxPulseRate;
    }

    public void setMaxSpo2(int maxSpo2) {
        this.maxSpo2 = maxSpo2;
    }

    public void setMinPulseRate(int minPulseRate) {
        this.minPulseRate = minPulseRate;
    }

    public void setMinSpo2(int minSpo2) {
        this.minSpo2 = minSpo2;
    }

    @Override
    public String toString() {
        return "AHSpO2Alarm{" +
                ", maxSpo2=" + maxSpo2 +
                ", minSpo2=" + minSpo2 +
                ", maxPulseRate=" + maxPulseRate +
                ", minPulseRate=" + minPulseRate +
                '}';
    }
}
