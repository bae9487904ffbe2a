/*
 * Adds a way to open a GATT connection to the domain device interface. The caller passes a
 * callback and may get a BluetoothException; autoConnect is true unless the caller says otherwise.
 */
package com.meldalio.bluecandy.core

import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.core.gatt.internal.GattCallback
import com.meldalio.bluecandy.core.gatt.internal.GattRemote
import com.meldalio.bluecandy.api.BluetoothDevice as DomainBluetoothDevice

interface BluetoothDevice : DomainBluetoothDevice {
    @Throws(BluetoothException::class)
    fun connectGatt(callback: GattCallback, autoConnect: Boolean = true): GattRemote
}
