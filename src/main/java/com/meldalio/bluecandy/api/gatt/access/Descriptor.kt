/*
 * Declares a GATT descriptor with readable and writable flags and suspending read and write calls.
 * Its Id is scoped to the owning characteristic, from which the service id is derived.
 */
package com.meldalio.bluecandy.api.gatt.access

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.bluecandy.api.gatt.GattUuidConverter
import java.util.UUID

interface Descriptor {
    val id: Id
    val properties: Properties

    suspend fun read(): DataReader
    suspend fun write(dataWriter: DataWriter)

    data class Properties(
        val readable: Boolean,
        val writable: Boolean,
    )

    data class Id(
        val characteristicId: Characteristic.Id,
        val uuid: UUID,
    ) {
        val serviceId: Service.Id
            get() = characteristicId.serviceId

        // Accepts any format GattUuidConverter parses and throws BluetoothException otherwise.
        constructor(
            characteristicId: Characteristic.Id,
            toBeConvertedIntoDescriptorUuid: String,
        ) : this(
            characteristicId,
            GattUuidConverter.toUuid(toBeConvertedIntoDescriptorUuid),
        )
    }
}
