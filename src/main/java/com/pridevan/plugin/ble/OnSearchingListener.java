/*
 * Scan callback base with empty default methods, so callers override only the events they need;
 * searchDevice passes it to the scan controller, wrapped in SearchResultFilter when a type list is
 * given.
 */
package com.pridevan.plugin.ble;

import android.bluetooth.BluetoothDevice;

import com.pridevan.plugin.ble.data.BTDeviceInfo;

public abstract class OnSearchingListener {

    public void onSearchResults(BTDeviceInfo info) {

    }

    public void onBluetoothDeviceFound(BluetoothDevice bluetoothDevice) {

    }

    public void onSystemConnectedDevice(String mac, String name) {

    }

    public void onSystemBondDevice(BluetoothDevice bluetoothDevice) {

    }
}
