/*
 * Builds the wrapper first, opens the platform GATT server with the wrapper as its callback, then
 * stores the server in it. It throws if opening returns null.
 */
package com.meldalio.bluecandy.android.gatt.server

import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothManager
import android.content.Context

fun BluetoothManager.openGattServerWrapper(
    context: Context,
    callback: BluetoothGattServerCallback,
): BluetoothGattServerWrapper {
    val wrapper = BluetoothGattServerWrapper(callback)
    wrapper.server = openGattServer(context, wrapper)!!
    return wrapper
}
