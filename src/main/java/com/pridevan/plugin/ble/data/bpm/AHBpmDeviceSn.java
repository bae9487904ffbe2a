/*
 * Parses a serial-number reply: a command byte, a length byte, then that many bytes turned into
 * text by ByteUtils.toText. Only single bytes are read, so the buffer's byte order does not
 * matter.
 */
package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.IDeviceData;
import com.pridevan.plugin.ble.utils.ByteUtils;

import java.nio.ByteBuffer;

public class AHBpmDeviceSn extends IDeviceData {
    // SN号

    private String deviceSn;

    //设备sn码
    public AHBpmDeviceSn(byte[] data){
        super();
        srcData = data;

        ByteBuffer buf = ByteBuffer.wrap(data);
        cmd = toUnsignedInt(buf.get());

        int iIsDevice = toUnsignedInt(buf.get());
        // A length of 0 leaves deviceSn null. A length longer than the remaining bytes throws
        // BufferUnderflowException.
        if (iIsDevice > 0) {
            byte[] arr = new byte[iIsDevice];
            buf.get(arr, 0 , iIsDevice);

            deviceSn = ByteUtils.toText(arr);
        }
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    @Override
    public String toString() {
        return "AHBpmDeviceSn{" +
                "deviceSn='" + deviceSn + '\'' +
                '}';
    }
}
