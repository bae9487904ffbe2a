/*
 * Wraps a possibly null platform GATT server so that close does nothing when it is null.
 */
package com.meldalio.bluecandy.android.timesync

import android.bluetooth.BluetoothGattServer

class AndroidCurrentTimeGattServer(
    private val bluetoothGattServer: BluetoothGattServer?
) : CurrentTimeGattServer {

    override fun close() {
        bluetoothGattServer?.close()
    }
}
