/*
 * Opens a GATT connection to a device over the LE transport with the given callback, with
 * autoConnect defaulting to true. A null result from connectGatt is turned into a
 * BluetoothException.
 */
package com.meldalio.bluecandy.android.gatt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.content.Context

import com.meldalio.bluecandy.api.BluetoothException

class BluetoothGattFactory(
    private val context: Context
) {

    fun createGatt(device: BluetoothDevice, callback: BluetoothGattCallback, autoConnect: Boolean = true): BluetoothGatt {
        return device.connectGatt(context, autoConnect, callback, BluetoothDevice.TRANSPORT_LE)
            ?: throw BluetoothException("Can't create a BluetoothGatt while calling connectGatt on the BluetoothDevice. Make sure the user has bluetooth enabled.")
    }

}
