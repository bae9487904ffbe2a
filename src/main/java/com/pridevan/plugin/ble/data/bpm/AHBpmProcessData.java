/*
 * Decodes an in-progress measurement frame of at least 4 bytes: a command byte, the pressure as an
 * unsigned big-endian 16-bit value, and a pulse state byte.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AHBpmProcessData extends IDeviceData {
    // 压力
    private int pressure;
    //  脉搏跳动状态
    private int pulseState;

    public AHBpmProcessData(byte[] data) {
        super();
        srcData = data;

        // Example: bytes xx 00 B4 01 give pressure 180 and pulseState 1. Fewer than 4 bytes throw
        // BufferUnderflowException.
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);

        // 命令类型
        cmd = toUnsignedInt(buf.get());
        // 压力
        pressure = toUnsignedInt(buf.getShort());
        // 脉搏跳动状态
        pulseState = toUnsignedInt(buf.get());
    }

    public int getPressure() {
        return pressure;
    }

    public int getPulseState() {
        return pulseState;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public void setPulseState(int pulseState) {
        this.pulseState = pulseState;
    }

    @Override
    public String toString() {
        return "AHBpmPressureData{" +
                ", pressure=" + pressure +
                ", pulseState=" + pulseState +
                '}';
    }
}
