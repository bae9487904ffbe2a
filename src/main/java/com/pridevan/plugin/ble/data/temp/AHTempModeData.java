/*
 * Decodes the device's mode reply: two unsigned bytes giving the measuring mode and then the unit
 * code. The mode goes through AHTempMode.getMode, so unlisted values become Unknown.
 */
package com.pridevan.plugin.ble.data.temp;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 血氧体温仪体温模式
 */
public class AHTempModeData extends IDeviceData {
    private AHTempMode mode;
    private int unit; // 测量单位

    public AHTempModeData(byte[] bytes){
        this.srcData = bytes;
        // There is no null or length check, so null input fails in wrap and fewer than two bytes
        // throws BufferUnderflowException.
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);

        int mode = toUnsignedInt(buffer.get());
        // The unit is kept as its raw number.
        unit = toUnsignedInt(buffer.get());
        this.mode = AHTempMode.getMode(mode);
    }

    public AHTempMode getMode() {
        return mode;
    }

    public int getUnit() {
        return unit;
    }

    public void setMode(AHTempMode mode) {
        this.mode = mode;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    @Override
    public String toString() {
        return "AHTempModeResp{" +
                ", mode=" + mode +
                ", unit=" + unit +
                '}';
    }
}
