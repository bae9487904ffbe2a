/*
 * Callback that receives a Bluetooth device along with its new integer state.
 */
package com.pridevan.plugin.ble.link;

import android.bluetooth.BluetoothDevice;

public interface DeviceEventListener {

    void onStateChanged(BluetoothDevice device, int newState);

}
