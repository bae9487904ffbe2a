package com.meldalio.bluecandy.android.gatt.server

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattServerCallback

import com.meldalio.binarydata.toHex
import com.meldalio.bluecandy.android.gatt.mapGattStatus
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.monitoring.log.Log

internal class AndroidBluetoothGattServerCallback
    : BluetoothGattServerCallback() {

    override fun onDescriptorWriteRequest(
        device: BluetoothDevice,
        requestId: Int,
        descriptor: BluetoothGattDescriptor,
        preparedWrite: Boolean,
        responseNeeded: Boolean,
        offset: Int,
        value: ByteArray
    ) {
        Log.d(
            "AndroidBluetoothServerCallback",
            "onDescriptorWriteRequest($device, $requestId, ${descriptor.id}, $preparedWrite, $responseNeeded, $offset, ${value.toHex()})"
        )
        val connection = serverSideConnections[device.address]

        // A device with no registered connection still gets a reply when one is needed; the write
        // is reported as GattError.
        val status = connection?.onDescriptorWrite(descriptor.id, value) ?: GattStatus.GattError

        if (responseNeeded) {
            mapGattStatus(status).let {
                // The reply repeats the request's offset and carries no payload, and it is sent
                // only when the client asked for one.
                server.sendResponse(device, requestId, it, offset, byteArrayOf())
                Log.d("AndroidBluetoothServerCallback", "┗ answered with status $it")
            }
        }
    }
}
