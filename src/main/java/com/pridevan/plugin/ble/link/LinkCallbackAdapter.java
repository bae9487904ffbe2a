/*
 * Base class for link callbacks whose hooks cover found devices, resets, scan results and device
 * info, keyed by serial number.
 */
package com.pridevan.plugin.ble.link;

import android.bluetooth.BluetoothDevice;

import com.pridevan.plugin.ble.data.BTDeviceInfo;
import com.pridevan.plugin.ble.data.BTScanResults;

/**
 * Every method has an empty body, so a subclass overrides only the events it handles and the rest
 * are ignored.
 */
public abstract class LinkCallbackAdapter {


    public void onDeviceFound(BluetoothDevice device) {

    }

    public void onReset() {

    }

    public void onScanResults(BTScanResults scanResult) {

    }


    public void onDeviceInfo(String deviceSn, BTDeviceInfo deviceInfo) {

    }

}
