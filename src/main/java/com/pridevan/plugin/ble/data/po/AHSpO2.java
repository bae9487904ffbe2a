/*
 * Decodes a three-byte SpO2 reading, each byte unsigned, in the order pulse rate, saturation
 * value, then PI in tenths.
 */
package com.pridevan.plugin.ble.data.po;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 血氧体温仪血氧
 */
public class AHSpO2 extends IDeviceData {
    private int value;  // 血氧值
    private int pulseRate;  // 脉率
    private float pi; // PI 值

    public AHSpO2(byte[] bytes) {
        this.srcData = bytes;

        ByteBuffer buffer = ByteBuffer.wrap(srcData).order(ByteOrder.LITTLE_ENDIAN);

        // Pulse rate comes first on the wire, ahead of the saturation value, whatever the field
        // order above.
        pulseRate = toUnsignedInt(buffer.get());
        value = toUnsignedInt(buffer.get());
        // A raw PI byte of 25 becomes 2.5; input shorter than three bytes throws
        // BufferUnderflowException before this point.
        pi = (float)(toUnsignedInt(buffer.get()) * 0.1); // 第三个字节为血氧PI值，需要除以10
    }

    public float getPi() {
        return pi;
    }

    public int getPulseRate() {
        return pulseRate;
    }

    public int getValue() {
        return value;
    }

    public void setPi(float pi) {
        this.pi = pi;
    }

    public void setPulseRate(int pulseRate) {
        this.pulseRate = pulseRate;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AHSpO2{" +
                ", value=" + value +
                ", pulseRate=" + pulseRate +
                ", pi=" + pi +
                '}';
    }
}
