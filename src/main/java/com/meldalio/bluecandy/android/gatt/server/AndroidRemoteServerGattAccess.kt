/*
 * Gives a server application a handle on one connected device within one platform service, turning
 * its notify and disconnect calls into calls on the shared server.
 */
package com.meldalio.bluecandy.android.gatt.server

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattService

import com.meldalio.binarydata.BinaryData
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.api.gatt.server.RemoteServerGattAccess

/**
 * Android specific implementation for [RemoteServerGattAccess].
 */
@SuppressLint("MissingPermission")
internal class AndroidRemoteServerGattAccess(
    private val server: AndroidBluetoothGattServer,
    private val device: BluetoothDevice,
    bluetoothGattService: BluetoothGattService,
) : RemoteServerGattAccess {

    /**
     * Characteristics of this service by UUID; if a UUID appears twice, only the last one is kept.
     */
    private val characteristics = bluetoothGattService.characteristics.associateBy { it.id.uuid }

    override fun notifyCharacteristicChanged(
        characteristicId: Characteristic.Id,
        data: BinaryData
    ) {
        // An unknown UUID throws IllegalStateException instead of sending anything.
        val characteristic = characteristics[characteristicId.uuid]
            ?: error("No such characteristic: $characteristicId")

        // The true flag asks for a confirmed indication rather than a plain notification.
        server.notifyCharacteristicChanged(device, characteristic, true, data.bytes)
    }

    override fun disconnect(status: GattStatus) {
        server.cancelConnection(device)
    }
}
