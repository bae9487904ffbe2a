/*
 * Holds the server applications built for one connected device and routes each read or write to
 * the application whose service id matches the attribute's. Each call runs inside runCatching, so
 * an exception from the application, or from finding no or several matching applications, becomes
 * a GattStatus. A GattStatusException keeps its own status, anything else becomes GattError, and a
 * failed read returns an empty value.
 */
package com.meldalio.bluecandy.android.gatt.server

import com.meldalio.binarydata.BinaryData
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.GattStatusException
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.api.gatt.access.Descriptor
import com.meldalio.bluecandy.api.gatt.server.ServerApplication
import com.meldalio.bluecandy.api.gatt.specification.ServerDefinition

internal class AndroidServersideConnection(
    private val serverApplications: Iterable<ServerApplication<out ServerDefinition>>,
) {

    /**
     * Wraps the array without copying; bytes returns that same array.
     */
    private fun ByteArray.asBinaryData() = object : BinaryData {
        override val length: Int get() = this@asBinaryData.size

        override val bytes: ByteArray get() = this@asBinaryData
    }

    private fun Throwable.asGattStatus(): GattStatus =
        (this as? GattStatusException)?.status ?: GattStatus.GattError

    private fun statusAndResponseOf(
        operation: () -> BinaryData
    ): Pair<GattStatus, ByteArray> = runCatching {
        operation()
    }.fold(
        onSuccess = { res -> Pair(GattStatus.Success, res.bytes) },
        onFailure = { e -> Pair(e.asGattStatus(), byteArrayOf()) },
    )

    private fun statusOf(
        operation: () -> Unit
    ): GattStatus = runCatching {
        operation()
    }.fold(
        onSuccess = { GattStatus.Success },
        onFailure = { e -> e.asGattStatus() },
    )

    fun onCharacteristicRead(characteristicId: Characteristic.Id) = statusAndResponseOf {
        // single throws when no application, or more than one, has this service id, which
        // statusAndResponseOf reports as GattError.
        val application = serverApplications.single { it.serviceId == characteristicId.serviceId }
        application.onCharacteristicRead(characteristicId.uuid)
    }

    fun onCharacteristicWrite(characteristicId: Characteristic.Id, data: ByteArray) = statusOf {
        val application = serverApplications.single { it.serviceId == characteristicId.serviceId }
        application.onCharacteristicWrite(characteristicId.uuid, data.asBinaryData())
    }

    fun onDescriptorRead(descriptorId: Descriptor.Id) = statusAndResponseOf {
        val application =
            serverApplications.single { it.serviceId == descriptorId.serviceId }

        // A descriptor is addressed by its characteristic's UUID plus its own UUID within the
        // matching application.
        application.onDescriptorRead(descriptorId.characteristicId.uuid, descriptorId.uuid)
    }

    fun onDescriptorWrite(descriptorId: Descriptor.Id, data: ByteArray) = statusOf {
        val application =
            serverApplications.single { it.serviceId == descriptorId.serviceId }

        application.onDescriptorWrite(
            descriptorId.characteristicId.uuid,
            descriptorId.uuid,
            data.asBinaryData()
        )
    }

    /**
     * Every application built for this device is told of the disconnect, in the order the services
     * were given.
     */
    fun onDisconnect() {
        serverApplications.forEach {
            it.onDisconnect()
        }
    }
}
