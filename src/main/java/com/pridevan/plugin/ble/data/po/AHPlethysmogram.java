/*
 * Decodes one pulse-wave notification from the oximeter-thermometer. Every byte except the last is
 * an unsigned waveform sample, and the last byte is the battery level. toString prints the samples
 * joined with semicolons.
 */
package com.pridevan.plugin.ble.data.po;

import com.pridevan.plugin.ble.data.IDeviceData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 血氧体温仪脉搏波
 */
public class AHPlethysmogram extends IDeviceData {
    private int[] items; // 脉搏波数据列表
    private int battery; // 电池电量

    public AHPlethysmogram(byte[] bytes) {
        this.srcData = bytes;

        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // The sample count is the total length minus one, so a 1-byte packet gives no samples and
        // only a battery value, while an empty array makes len -1 and the array allocation throws.
        int len = bytes.length - 1;
        items = new int[len];

        for (int i = 0; i < items.length; i++) {
            items[i] = toUnsignedInt(buffer.get());
        }

        // The buffer now sits on the final byte, so for bytes {10, 20, 80} items is [10, 20] and
        // battery is 80.
        battery = toUnsignedInt(buffer.get());
    }

    private String formatItems() {
        if (items == null || items.length <= 0) {
            return "[]";
        }
        // Every sample is followed by a semicolon, so [10, 20] prints as "10;20;".
        StringBuffer sb = new StringBuffer();
        for (int i : items) {
            sb.append(i + ";");
        }
        return sb.toString();
    }

    public int getBattery() {
        return battery;
    }

    public int[] getItems() {
        return items;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setItems(int[] items) {
        this.items = items;
    }

    @Override
    public String toString() {
        return "AHPlethysmogram{" +
                ", items=" + formatItems() +
                ", battery=" + battery +
                '}';
    }
}
