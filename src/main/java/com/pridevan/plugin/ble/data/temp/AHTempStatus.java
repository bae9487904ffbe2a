/*
 * Decodes the thermometer status reply: three unsigned bytes giving measuring mode, battery code
 * and firmware version. The version byte is turned into a dotted string. toString shows the
 * battery as a percentage band through formatBattery.
 */
package com.pridevan.plugin.ble.data.temp;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 血氧体温仪体温状态
 */
public class AHTempStatus extends IDeviceData {
    private AHTempMode mode;
    private int battery;
    private String version;

    public AHTempStatus(byte[] bytes){
        this.srcData = bytes;

        // Null or empty input leaves mode and version null and battery at 0; one or two bytes
        // throw BufferUnderflowException.
        if(bytes != null && bytes.length > 0) {
            ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN);

            int mode = toUnsignedInt(buffer.get());
            battery = toUnsignedInt(buffer.get());
            int v = toUnsignedInt(buffer.get());
            this.mode = AHTempMode.getMode(mode);

            // The version byte's decimal digits become the parts, e.g. 123 gives "1.2.3" and 9
            // gives "0.0.9".
            version = String.format("%d.%d.%d", v/100, (v/10)%10, v%10);
        }
    }

    private String formatBattery(int battery){
        // Only the exact codes 0xA0, 0x80 and 0x50 have their own band; any other value, 0
        // included, prints as "<=10%".
        if(battery == 0xA0){
            return "100%";
        }else if(battery == 0x80){
            return ">=80%";
        }else if(battery == 0x50){
            return ">=50%";
        }
        return "<=10%";
    }

    public int getBattery() {
        return battery;
    }

    public AHTempMode getMode() {
        return mode;
    }

    public String getVersion() {
        return version;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setMode(AHTempMode mode) {
        this.mode = mode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "AHTempStatus{" +
                ", mode=" + mode +
                ", battery=" + formatBattery(battery) +
                ", version='" + version + '\'' +
                '}';
    }
}
