/*
 * Decodes a blood-pressure measurement result. The frame holds a command byte, then single bytes
 * for systolic, diastolic and pulse, then a status byte that packs the irregular-pulse flag and
 * the user number. A timestamp follows: a two-byte value and five single bytes, passed to
 * BTCurrentTime.formatTime. That makes at least 12 bytes; a shorter array throws
 * BufferUnderflowException.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.BTCurrentTime;
import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AHBpmData extends IDeviceData {
    // 收缩压
    private int systolic;
    // 舒张压
    private int diastolic;
    // 脉率
    private int pulse;
    // 用户编号
    private int userNumber;
    // 心律不齐
    private boolean irregularPulse;

    public AHBpmData(byte[] data) {
        super();
        srcData = data;

        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);

        // 命令类型
        cmd = toUnsignedInt(buf.get());

        // 当前测量收缩压
        systolic = toUnsignedInt(buf.get());

        // 当前测量舒张压
        diastolic = toUnsignedInt(buf.get());

        // 当前测量脉率
        pulse = toUnsignedInt(buf.get());

        // Only bit 0 and bits 4 to 7 are used; bits 1 to 3 are ignored. Example: status 0x21 gives
        // irregularPulse true and user number 2. The user number ranges from 0 to 15.
        int status = toUnsignedInt(buf.get());

        // 是否脉率不齐
        irregularPulse = (status & 0x0001) == 1;

        // 当前测量用户编号
        int un = (status & 0x00F0) >> 4;
        userNumber = un;

        // 测量时间
        utc = BTCurrentTime.formatTime(toUnsignedInt(buf.getShort()),
                toUnsignedInt(buf.get()),
                toUnsignedInt(buf.get()),
                toUnsignedInt(buf.get()),
                toUnsignedInt(buf.get()),
                toUnsignedInt(buf.get()));
        // Derived from utc, so utc must be assigned first.
        measureTime = formatUtc(utc);
    }

    public int getDiastolic() {
        return diastolic;
    }

    public int getPulse() {
        return pulse;
    }

    public int getSystolic() {
        return systolic;
    }

    public int getUserNumber() {
        return userNumber;
    }

    /**
     * A frame with both diastolic and pulse at zero counts as a failed measurement, whatever the
     * systolic value.
     */
    public boolean isError() {
        return diastolic == 0 && pulse == 0;
    }

    public boolean isIrregularPulse() {
        return irregularPulse;
    }

    public void setDiastolic(int diastolic) {
        this.diastolic = diastolic;
    }

    public void setIrregularPulse(boolean irregularPulse) {
        this.irregularPulse = irregularPulse;
    }

    public void setPulse(int pulse) {
        this.pulse = pulse;
    }

    public void setSystolic(int systolic) {
        this.systolic = systolic;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }

    @Override
    public String toString() {
        return "AHBpmData{" +
                ", systolic=" + systolic +
                ", diastolic=" + diastolic +
                ", pulse=" + pulse +
                ", userNumber=" + userNumber +
                ", irregularPulse=" + irregularPulse +
                ", measureTime='" + measureTime + '\'' +
                ", utc=" + utc +
                '}';
    }
}
