/*
 * Lets a subclass declare the characteristics a GATT service is expected to have. The subclass
 * fixes the service UUID through one of the two constructors and declares each characteristic with
 * one of the protected helpers. Each helper builds the matching specification, gives it a
 * back-reference to this service and the value class taken from its reified type argument, then
 * hands it to characteristic(). That method appends the specification to a private list and wraps
 * it in a DelegatedReadOnlyProperty. The list, read through characteristics, fills in the order
 * the subclass's registering calls run, usually the order of its property initializers.
 */
package com.meldalio.bluecandy.api.gatt.specification

import com.meldalio.bluecandy.api.gatt.GattUuidConverter
import java.util.UUID

abstract class ServiceSpecification {

    /**
     * Set exactly once by whichever constructor runs; the String constructor derives it through
     * GattUuidConverter.toUuid.
     */
    val uuid: UUID
    /**
     * Returns the backing mutable list itself, typed as List, so a caller holding it also sees
     * characteristics registered afterwards.
     */
    val characteristics: List<CharacteristicSpecification>
        get() = characteristicList

    /**
     * Base-class initializers run before subclass property initializers, so this list exists
     * before any subclass property calls characteristic(). Nothing removes duplicates: registering
     * the same specification twice lists it twice.
     */
    private val characteristicList = mutableListOf<CharacteristicSpecification>()

    constructor(uuid: UUID) {
        this.uuid = uuid
    }

    /**
     * Any exception thrown by the conversion propagates out of this constructor, so no instance is
     * created.
     */
    constructor(toBeConvertedIntoUuid: String) {
        this.uuid = GattUuidConverter.toUuid(toBeConvertedIntoUuid)
    }

    /**
     * The single registration point used by every helper below. A subclass may also pass a
     * hand-built specification, and the generic bound keeps its concrete type in the returned
     * property.
     */
    protected fun <TCharacteristic : CharacteristicSpecification> characteristic(
        characteristic: TCharacteristic
    ): DelegatedReadOnlyProperty<TCharacteristic> {

        // The specification is appended before wrapping, so it is listed even if the returned
        // property is never read.
        characteristicList.add(characteristic)
        return DelegatedReadOnlyProperty(characteristic)
    }

    /**
     * Inline with reified TValue so TValue::class can be taken at the call site; for example
     * readableCharacteristic<Int>(...) records Int::class as valueType. Requirement defaults to
     * MANDATORY and reading to BOND_REQUIRED.
     */
    protected inline fun <reified TValue : Any> readableCharacteristic(
        toBeConvertedIntoUuid: String,
        requirement: Requirement = Requirement.MANDATORY,
        readingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED,
    ): DelegatedReadOnlyProperty<ReadableCharacteristicSpecification<TValue>> {

        // this@ServiceSpecification is the service being built, giving each specification a
        // reference to the service that owns it.
        return characteristic(
            ReadableCharacteristicSpecification(
                uuid = GattUuidConverter.toUuid(toBeConvertedIntoUuid),
                service = this@ServiceSpecification,
                valueType = TValue::class,
                requirement = requirement,
                readingBondRequirement = readingBondRequirement
            )
        )
    }

    /**
     * Same pattern as readableCharacteristic, but only a writing bond requirement is taken.
     */
    protected inline fun <reified TValue : Any> writableCharacteristic(
        toBeConvertedIntoUuid: String,
        requirement: Requirement = Requirement.MANDATORY,
        writingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED,
    ): DelegatedReadOnlyProperty<WritableCharacteristicSpecification<TValue>> {

        return characteristic(
            WritableCharacteristicSpecification(
                uuid = GattUuidConverter.toUuid(toBeConvertedIntoUuid),
                service = this@ServiceSpecification,
                valueType = TValue::class,
                requirement = requirement,
                writingBondRequirement = writingBondRequirement
            )
        )
    }

    /**
     * Reading and writing bond requirements are separate, so one direction can be relaxed while
     * the other stays BOND_REQUIRED.
     */
    protected inline fun <reified TValue : Any> readWritableCharacteristic(
        toBeConvertedIntoUuid: String,
        requirement: Requirement = Requirement.MANDATORY,
        readingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED,
        writingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED,
    ): DelegatedReadOnlyProperty<ReadWritableCharacteristicSpecification<TValue>> {

        return characteristic(
            ReadWritableCharacteristicSpecification(
                uuid = GattUuidConverter.toUuid(toBeConvertedIntoUuid),
                service = this@ServiceSpecification,
                valueType = TValue::class,
                requirement = requirement,
                readingBondRequirement = readingBondRequirement,
                writingBondRequirement = writingBondRequirement,
            )
        )
    }

    /**
     * Unlike the other helpers, this one takes no bond requirement; only uuid, service, value type
     * and requirement reach the specification.
     */
    protected inline fun <reified TValue : Any> notifiableCharacteristic(
        toBeConvertedIntoUuid: String,
        requirement: Requirement = Requirement.MANDATORY,
    ): DelegatedReadOnlyProperty<NotifiableCharacteristicSpecification<TValue>> {

        return characteristic(
            NotifiableCharacteristicSpecification(
                uuid = GattUuidConverter.toUuid(toBeConvertedIntoUuid),
                service = this@ServiceSpecification,
                valueType = TValue::class,
                requirement = requirement,
            )
        )
    }

    /**
     * Combines notification with reading; only a reading bond requirement is passed on.
     */
    protected inline fun <reified TValue : Any> notifyReadableCharacteristic(
        toBeConvertedIntoUuid: String,
        requirement: Requirement = Requirement.MANDATORY,
        readingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED,
    ): DelegatedReadOnlyProperty<NotifyReadableCharacteristicSpecification<TValue>> {

        return characteristic(
            NotifyReadableCharacteristicSpecification(
                uuid = GattUuidConverter.toUuid(toBeConvertedIntoUuid),
                service = this@ServiceSpecification,
                valueType = TValue::class,
                requirement = requirement,
                readingBondRequirement = readingBondRequirement,
            )
        )
    }

    /**
     * Combines notification with writing; only a writing bond requirement is passed on.
     */
    protected inline fun <reified TValue : Any> notifyWritableCharacteristic(
        toBeConvertedIntoUuid: String,
        requirement: Requirement = Requirement.MANDATORY,
        writingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED,
    ): DelegatedReadOnlyProperty<NotifyWritableCharacteristicSpecification<TValue>> {

        return characteristic(
            NotifyWritableCharacteristicSpecification(
                uuid = GattUuidConverter.toUuid(toBeConvertedIntoUuid),
                service = this@ServiceSpecification,
                valueType = TValue::class,
                requirement = requirement,
                writingBondRequirement = writingBondRequirement,
            )
        )
    }

    /**
     * Covers notification, reading and writing, with reading and writing bond requirements set
     * independently.
     */
    protected inline fun <reified TValue : Any> notifyReadWritableCharacteristic(
        toBeConvertedIntoUuid: String,
        requirement: Requirement = Requirement.MANDATORY,
        readingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED,
        writingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED,
    ): DelegatedReadOnlyProperty<NotifyReadWritableCharacteristicSpecification<TValue>> {

        return characteristic(
            NotifyReadWritableCharacteristicSpecification(
                uuid = GattUuidConverter.toUuid(toBeConvertedIntoUuid),
                service = this@ServiceSpecification,
                valueType = TValue::class,
                requirement = requirement,
                readingBondRequirement = readingBondRequirement,
                writingBondRequirement = writingBondRequirement,
            )
        )
    }
}
