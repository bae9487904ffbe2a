/*
 * Describes a GATT characteristic as a static schema entry: its UUID, owning service, requirement
 * and declared descriptors. Its capabilities come from the nested interfaces a subclass
 * implements. Readable and Writable add a bond requirement, and Notifiable adds the configuration
 * descriptor. Subclasses declare descriptors as delegated properties through the builder helpers.
 * These all call descriptor(), which appends to one shared list in declaration order.
 */
package com.meldalio.bluecandy.api.gatt.specification

import com.meldalio.bluecandy.api.gatt.GattUuidConverter
import com.meldalio.bluecandy.api.gatt.dataconverters.ClientCharacteristicConfigurationValue
import java.util.UUID

public abstract class CharacteristicSpecification(
    public val uuid: UUID,
    public val service: ServiceSpecification,
    public val requirement: Requirement
) {

    public interface Readable<TValue: Any> : TypedCharacteristicSpecification<TValue> {
        public val readingBondRequirement: BondRequirement
    }

    public interface Writable<TValue: Any> : TypedCharacteristicSpecification<TValue> {
        public val writingBondRequirement: BondRequirement
    }

    /**
     * Readable and Writable each keep their own bond requirement, so one direction can require
     * pairing while the other does not.
     */
    public interface ReadWritable<TValue: Any> : Readable<TValue>, Writable<TValue>

    public interface Notifiable<TValue: Any> : TypedCharacteristicSpecification<TValue> {
        public val configuration: DescriptorSpecification.ReadWritable<ClientCharacteristicConfigurationValue>
    }

    /**
     * Declared in the base class, so it already exists when subclass property initializers call
     * descriptor() during construction.
     */
    private val descriptorList = mutableListOf<DescriptorSpecification>()
    /**
     * This is a read-only view of the same list object, so it also shows descriptors appended by
     * later initializers.
     */
    public val descriptors: List<DescriptorSpecification> = descriptorList

    /**
     * Appends the descriptor and wraps that same instance for use with by. Passing the same spec
     * twice lists it twice.
     */
    protected fun <TDescriptor : DescriptorSpecification> descriptor(
        descriptorSpecification: TDescriptor
    ): DelegatedReadOnlyProperty<TDescriptor> {
        descriptorList.add(descriptorSpecification)
        return DelegatedReadOnlyProperty(descriptorSpecification)
    }

    /**
     * The reified type supplies the value class, so a subclass writes only the UUID string, and
     * the requirement defaults to MANDATORY. The two builders below differ only in the spec class
     * they build.
     */
    protected inline fun <reified TValue : Any> readableDescriptor(
        uuid: String,
        requirement: Requirement = Requirement.MANDATORY
    ) = descriptor(
        ReadableDescriptorSpecification(
            GattUuidConverter.toUuid(uuid),
            this,
            TValue::class,
            requirement
        )
    )

    protected inline fun <reified TValue : Any> writableDescriptor(
        uuid: String,
        requirement: Requirement = Requirement.MANDATORY
    ) = descriptor(
        WritableDescriptorSpecification(
            GattUuidConverter.toUuid(uuid),
            this,
            TValue::class,
            requirement
        )
    )

    protected inline fun <reified TValue : Any> readWritableDescriptor(
        uuid: String,
        requirement: Requirement = Requirement.MANDATORY
    ) = descriptor(
        ReadWritableDescriptorSpecification(
            GattUuidConverter.toUuid(uuid),
            this,
            TValue::class,
            requirement
        )
    )
}
