/*
 * Hooks invoked when a device becomes connected or disconnected.
 */
package com.meldalio.bluecandy.android.gatt.server

import android.bluetooth.BluetoothDevice

internal interface ConnectionCallback {
    fun onDeviceConnected(device: BluetoothDevice)
    fun onDeviceDisconnected(device: BluetoothDevice)
}
