/*
 * Decodes a temperature reading from the oximeter-thermometer in one of three layouts: a 4-byte
 * real-time packet, a history record of 8 or more bytes with month and mode packed into one byte,
 * and, through the command-aware constructor, a NewSyncDataResp record with its own byte order and
 * a seconds field. Each path fills num, mode and temp (rounded to one decimal) and sets
 * historyMarker. Each path also sets a Unix-seconds utc and derives measureTime from it with the
 * inherited formatUtc.
 */
package com.pridevan.plugin.ble.data.temp;

import com.pridevan.plugin.ble.data.BTCurrentTime;
import com.pridevan.plugin.ble.data.IDeviceData;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 血氧体温仪体温
 */
public class AHTempData extends IDeviceData {
    private float temp; // 温度值
    private AHTempMode mode; // 测量模式
    private int num;
    /**
     * True for stored records, false for live readings.
     */
    private boolean historyMarker;

    public AHTempData(byte[] bytes){
        this.srcData = bytes;
        // Exactly four bytes means a live reading; any other length is treated as a history
        // record.
        if(bytes != null && bytes.length == 4){
            // 实时数据
            this.historyMarker = false;
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
            num = toUnsignedInt(buffer.get());
            // An unsigned big-endian 16-bit value in hundredths, e.g. 0x09DE = 2526 gives 25.26.
            temp = (float)(toUnsignedInt(buffer.getShort()) * 0.01); // 原始值需要乘以0.01取小数点后2位，如果原始值为2526则表示温度为25.26℃
            // 25.26 times 10 is 252.6, which rounds to 253, and times 0.1 gives 25.3.
            temp = (float)(Math.round(temp * 10) * 0.1); // 取一位小数点

            mode = AHTempMode.getMode(toUnsignedInt(buffer.get()));
            // Live packets carry no time, so the time of decoding is used, in seconds.
            utc = System.currentTimeMillis()/1000;
        } else {
            // Null or short input returns here with temp, mode and utc left at their defaults, and
            // measureTime is not set either, because the return skips the last line.
            if(bytes == null || bytes.length < 8){
                return;
            }

            // 历史数据
            this.historyMarker = true;
            System.err.println("his data=" + ByteUtils.toHexString(bytes));
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);

            num = toUnsignedInt(buffer.get());
            // The year byte is an offset added to 2000.
            int year = toUnsignedInt(buffer.get())+2000;
            // The low nibble is the month and the high nibble is the measuring mode, e.g. 0x23
            // gives month 3 and mode Children.
            int md = toUnsignedInt(buffer.get());
            int month = md & 0x0F;
            // A zero month or day is raised to 1 before formatTime is called.
            if(month <= 0){
                month = 1;
            }
            mode = AHTempMode.getMode((md & 0xF0)>>4);
            int day = toUnsignedInt(buffer.get());
            if(day <= 0){
                day = 1;
            }
            int h = toUnsignedInt(buffer.get());
            int m = toUnsignedInt(buffer.get());
            // Bytes 7 and 8 are the temperature in hundredths, scaled and rounded the same way as
            // in a live packet.
            int envTemp = toUnsignedInt(buffer.getShort());
            System.err.println("his data=" + ByteUtils.toHexString(bytes) + "; year=" + year + "; month=" + month + "; day=" + day + "; minute=" + m);
            temp = (float)(envTemp * 0.01); // 原始值需要乘以0.01取小数点后2位
            temp = (float)(Math.round(temp * 10) * 0.1); // 取一位小数点
            // The history utc comes from the device's own date and minutes and has no seconds
            // part.
            utc = BTCurrentTime.formatTime(year, month, day, h, m);
        }
        this.measureTime = formatUtc(utc);
    }

    /**
     * Only NewSyncDataResp is decoded; for any other command every field except srcData,
     * measureTime included, keeps its default.
     */
    public AHTempData(AHTempCmd cmd, byte[] bytes){
        this.srcData = bytes;
        if(cmd == AHTempCmd.NewSyncDataResp){
            this.historyMarker = true;
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);

            // In this layout the mode byte comes first and stands alone, ahead of num, and the
            // month has its own byte with no zero check.
            mode = AHTempMode.getMode(toUnsignedInt(buffer.get()));
            num = toUnsignedInt(buffer.get());
            int year = toUnsignedInt(buffer.get())+2000;
            int month = toUnsignedInt(buffer.get());
            int day = toUnsignedInt(buffer.get());
            if(day <= 0){
                day = 1;
            }
            int h = toUnsignedInt(buffer.get());
            int m = toUnsignedInt(buffer.get());
            int s = toUnsignedInt(buffer.get());
            // This layout needs at least 10 bytes; a shorter array throws
            // BufferUnderflowException.
            int envTemp = toUnsignedInt(buffer.getShort());
            System.err.println("his data=" + ByteUtils.toHexString(bytes) + "; year=" + year + "; month=" + month + "; day=" + day + "; minute=" + m);
            temp = (float)(envTemp * 0.01); // 原始值需要乘以0.01取小数点后2位
            temp = (float)(Math.round(temp * 10) * 0.1); // 取一位小数点
            utc = BTCurrentTime.formatTime(year, month, day, h, m, s);
            this.measureTime = formatUtc(utc);
        }
    }

    public AHTempMode getMode() {
        return mode;
    }

    public int getNum() {
        return num;
    }

    public float getTemp() {
        return temp;
    }

    public boolean isHistoryMarker() {
        return historyMarker;
    }

    public void setHistoryMarker(boolean historyMarker) {
        this.historyMarker = historyMarker;
    }

    public void setMode(AHTempMode mode) {
        this.mode = mode;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setTemp(float temp) {
        this.temp = temp;
    }

    @Override
    public String toString() {
        return "AHTempData{" +
                ", temp=" + temp +
                ", mode=" + mode +
                ", measureTime='" + measureTime + '\'' +
                ", utc=" + utc +
                ", num=" + num +
                ", historyMarker=" + historyMarker +
                '}';
    }
}
