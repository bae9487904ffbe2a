package com.meldalio.bluecandy.api.gatt.specification

/**
 * The [Requirement] specifies if an underlying entity (characteristic/descriptor) is mandatory or optional.
 * This information is used during setup of a [Client] or [Server].
 *
 * **Mandatory vs Optional**
 * **Mandatory** - Mandatory underlying entities are required to be present during service/characteristic creation.
 *   If they are not present, the service/characteristic creation will result in Error and the [Client]/[Server] setup will stop.
 * **Optional** - Optional underlying entities are not required to be present during service/characteristic creation.
 *   And it is also valid if they are present.
 *
 * Example:
 * ```kotlin
 * var characteristic = object : WritableCharacteristicSpecification<Boolean>(
 *     uuid = CHARACTERISTIC_UUID,
 *     Requirement.MANDATORY,
 * ) {
 *     override val valueType: KClass<Boolean> get() = Boolean::class
 *
 *     val writableDescriptor = Writable(descriptor = object : WritableDescriptorSpecification<Boolean>(
 *         uuid = DESCRIPTOR_UUID,
 *         Requirement.OPTIONAL,
 *     ) {
 *         override val valueType: KClass<Boolean> get() = Boolean::class
 *     })
 * }
 * ```
 */
enum class Requirement {
    /**
     * Any when expression over this enum must cover both values, so adding a value breaks
     * exhaustive branches.
     */
    MANDATORY, OPTIONAL
}
