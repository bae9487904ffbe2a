/*
 * Opens a GattConnection to a Bluetooth device; autoConnect is true unless the caller passes
 * false.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.bluecandy.api.BluetoothDevice
import com.meldalio.bluecandy.api.BluetoothException

interface GattConnectionFactory {
    /**
     * A failed connect is reported as a BluetoothException.
     */
    @Throws(BluetoothException::class)
    fun connect(
        device: BluetoothDevice,
        autoConnect: Boolean = true
    ): GattConnection
}
