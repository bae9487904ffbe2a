package com.clj.fastble.data;

import android.bluetooth.BluetoothDevice;

/**
 * A stand-in for FastBle's BleDevice: a remote device as a scan found it.
 */
public class BleDevice {

    private final BluetoothDevice device;
    private final int rssi;

    public BleDevice(BluetoothDevice device, int rssi) {
        this.device = device;
        this.rssi = rssi;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * A null device throws here, while FastBle's getMac returns null.
     */
    public String getMac() {
        return device.getAddress();
    }

    /** The advertised name, or null when the device has none or it may not be read. */
    public String getName() {
        try {
            return device.getName();
        } catch (SecurityException e) {
            return null;
        }
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        return "BleDevice{" + getMac() + ", " + getName() + ", rssi=" + rssi + "}";
    }
}
