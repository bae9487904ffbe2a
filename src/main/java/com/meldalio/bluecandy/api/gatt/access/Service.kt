package com.meldalio.bluecandy.api.gatt.access

import com.meldalio.bluecandy.api.gatt.GattUuidConverter

import java.util.UUID

/**
 * Represents a GATT service on the Bluetooth device.
 */
public interface Service : HasUuidAndInstanceId {

    /**
     * The ID (UUID + Instance ID) of this [Service].
     */
    override val id: Id

    /**
     * The [Characteristic]s of this [Service].
     */
    public val characteristics: Collection<Characteristic>

    /**
     * Returns the [Characteristic] with the given
     * UUID (only) or `null` if there is no matching
     * [Characteristic].
     *
     * @see getOrNull for an overload with instance ID.
     */
    public fun getOrNull(characteristicUuid: UUID): Characteristic?

    /**
     * Returns the [Characteristic] with the given
     * [Characteristic.Id] (UUID + Instance ID) or `null` if
     * there is none with such a [Characteristic.Id].
     *
     * @see getOrNull for an overload without instance ID.
     */
    public fun getOrNull(characteristicId: Characteristic.Id): Characteristic?

    /**
     * Returns the [Characteristic] with the given
     * UUID (only).
     *
     * @see get for an overload with instance ID.
     * @see getOrNull
     */
    public fun get(characteristicUuid: UUID): Characteristic

    /**
     * Returns the [Characteristic] with the given
     * [Characteristic.Id] (UUID + Instance ID).
     *
     * @see get for an overload without instance ID.
     * @see getOrNull
     */
    @Throws(GattAccessException::class)
    public operator fun get(characteristicId: Characteristic.Id): Characteristic

    /**
     * Returns the [Descriptor] with the given
     * [Descriptor.Id] (UUID + Instance ID).
     *
     * The descriptor belongs to the [Characteristic] defined by
     * [Descriptor.Id.characteristicUuid] and its Instance ID
     * [Descriptor.Id.characteristicInstanceId].
     *
     * @see Characteristic.get for an overload without instance ID.
     */
    @Throws(GattAccessException::class)
    public operator fun get(descriptorId: Descriptor.Id): Descriptor

    /** The ID of a [Service] which consists of its UUID and Instance ID */
    public data class Id(
        override val uuid: UUID,
        override val instanceId: Int,
    ) : UuidAndInstanceId {

        /**
         * Builds the ID from a string via GattUuidConverter. Since Id is a data class, two IDs are
         * equal only when both the converted UUID and the instanceId match, so the same element
         * reached through either constructor compares equal. Any exception from the conversion
         * propagates out of this constructor.
         */
        public constructor(
            toBeConvertedIntoUuid: String,
            instanceId: Int,
        ) : this(
            uuid = GattUuidConverter.toUuid(toBeConvertedIntoUuid),
            instanceId = instanceId,
        )
    }
}
