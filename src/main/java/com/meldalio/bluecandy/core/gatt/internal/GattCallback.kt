/*
 * Receives GATT events for one connection, with results already mapped to library types. Each
 * operation callback carries the target's Id and a GattStatus, and reads also deliver their bytes
 * through a DataReader. The implementer must track which request a callback answers.
 */
package com.meldalio.bluecandy.core.gatt.internal

import com.meldalio.binarydata.DataReader
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.api.gatt.access.Descriptor

interface GattCallback {

    fun onConnectionStateChange(
        newConnectionState: ConnectionState,
        status: GattStatus
    )

    fun onServicesDiscovered(status: GattStatus)

    fun onCharacteristicRead(
        characteristicId: Characteristic.Id,
        dataReader: DataReader,
        status: GattStatus
    )

    fun onCharacteristicWrite(
        characteristicId: Characteristic.Id,
        status: GattStatus
    )

    /**
     * A server-pushed value change carries no status, unlike the read callbacks.
     */
    fun onCharacteristicChanged(
        characteristicId: Characteristic.Id,
        dataReader: DataReader,
    )

    fun onDescriptorRead(
        descriptorId: Descriptor.Id,
        dataReader: DataReader,
        status: GattStatus
    )

    fun onDescriptorWrite(
        descriptorId: Descriptor.Id,
        status: GattStatus
    )

    /**
     * Receives every collected cause at once as a list, not one exception per call.
     */
    fun onFatalError(reasons: List<BluetoothException>)
}
