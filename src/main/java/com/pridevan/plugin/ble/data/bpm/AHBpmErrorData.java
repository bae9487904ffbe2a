package com.pridevan.plugin.ble.data.bpm;

import com.pridevan.plugin.ble.data.IDeviceData;

/**
 * A failed blood pressure measurement: the monitor sends its error code in the systolic field.
 */
public class AHBpmErrorData extends IDeviceData {
    /**
     * The raw code the monitor sent. It is not checked against any list.
     */
    private final int code;

    public AHBpmErrorData(int code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "AHBpmErrorData{code=" + code + '}';
    }
}
