/*
 * Decodes a thermometer error report as two unsigned bytes: a record number followed by an error
 * code.
 */
package com.pridevan.plugin.ble.data.temp;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 血氧体温仪体温, 上传错误码
 */
public class AHTempErrorData extends IDeviceData {
    private int code;
    private int num;

    public AHTempErrorData(byte[] bytes) {
        this.srcData = bytes;

        // Null or empty input leaves both fields at 0; a single byte sets num and then throws
        // BufferUnderflowException when code is read.
        if(bytes != null && bytes.length > 0) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);
            num = toUnsignedInt(buffer.get());
            code = toUnsignedInt(buffer.get());
        }
    }

    public int getCode() {
        return code;
    }

    public int getNum() {
        return num;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public String toString() {
        return "AHTempErrorData{" +
                ", code=" + code +
                ", num=" + num +
                '}';
    }
}
