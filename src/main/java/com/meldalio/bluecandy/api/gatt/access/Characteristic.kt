/*
 * Declares the contract for one GATT characteristic: its identity, its read, write and notify
 * flags, its descriptors, and suspending read and write calls with timeouts, plus a flow of value
 * changes. Ids nest, so a characteristic Id holds its Service.Id and a Descriptor.Id holds the
 * characteristic Id.
 */
package com.meldalio.bluecandy.api.gatt.access

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.bluecandy.api.gatt.GattUuidConverter
import java.util.UUID
import kotlinx.coroutines.flow.Flow

interface Characteristic : HasUuidAndInstanceId {
    override val id: Id
    val properties: Properties

    val descriptors: Collection<Descriptor>

    /**
     * Declared to throw GattAccessException, while getOrNull offers a nullable lookup by the same
     * id.
     */
    @Throws(GattAccessException::class)
    operator fun get(descriptorId: Descriptor.Id): Descriptor
    fun getOrNull(descriptorId: Descriptor.Id): Descriptor?
    operator fun get(descriptorUuid: UUID): Descriptor

    data class Properties(
        val readable: Boolean,
        val writable: Boolean,
        val notifiable: Boolean,
    )

    /**
     * Identity combines the parent service id with uuid and instanceId, so equal UUIDs in
     * different services or instances stay distinct.
     */
    data class Id(
        val serviceId: Service.Id,
        override val uuid: UUID,
        override val instanceId: Int,
    ) : UuidAndInstanceId {
        constructor(
            serviceUuid: UUID,
            serviceInstanceId: Int,
            characteristicUuid: UUID,
            characteristicInstanceId: Int,
        ) : this(
            Service.Id(
                serviceUuid,
                serviceInstanceId,
            ),
            characteristicUuid,
            characteristicInstanceId,
        )

        /**
         * Strings go through GattUuidConverter, which accepts full UUIDs or 4-digit assigned
         * numbers with an optional 0x prefix and throws BluetoothException for anything else.
         */
        constructor(
            toBeConvertedIntoServiceUuid: String,
            serviceInstanceId: Int,
            toBeConvertedIntoCharacteristicUuid: String,
            characteristicInstanceId: Int,
        ) : this(
            GattUuidConverter.toUuid(toBeConvertedIntoServiceUuid),
            serviceInstanceId,
            GattUuidConverter.toUuid(toBeConvertedIntoCharacteristicUuid),
            characteristicInstanceId,
        )
    }

    suspend fun read(timeoutMillis: Long = DEFAULT_READ_TIMEOUT): DataReader
    suspend fun write(dataWriter: DataWriter, timeoutMillis: Long = DEFAULT_WRITE_TIMEOUT)
    fun observeChanges(): Flow<DataReader>

    companion object {
        // 1000 * 30 gives 30000 milliseconds, which is 30 seconds.
        const val DEFAULT_READ_TIMEOUT: Long = 1000 * 30
        const val DEFAULT_WRITE_TIMEOUT: Long = 1000 * 30
    }
}
