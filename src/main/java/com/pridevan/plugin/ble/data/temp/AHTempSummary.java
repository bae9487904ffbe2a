package com.pridevan.plugin.ble.data.temp;

import com.pridevan.plugin.ble.data.IDeviceData;

/**
 * End of a thermometer history sync: how many stored records came before it.
 */
public class AHTempSummary extends IDeviceData {
    /**
     * Stays 0 until setCount is called.
     */
    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        return "AHTempSummary{count=" + count + '}';
    }
}
