/*
 * Base for characteristics that can notify. It records the value type and registers the client
 * characteristic configuration descriptor that every instance carries.
 */
package com.meldalio.bluecandy.api.gatt.specification

import com.meldalio.bluecandy.api.gatt.GattUuidConverter
import com.meldalio.bluecandy.api.gatt.dataconverters.ClientCharacteristicConfigurationValue
import java.util.UUID
import kotlin.reflect.KClass

public open class NotifiableCharacteristicSpecification<TValue: Any> public constructor(
    uuid: UUID,
    service: ServiceSpecification,
    override val valueType: KClass<TValue>,
    requirement: Requirement
) : CharacteristicSpecification(uuid, service, requirement),
        CharacteristicSpecification.Notifiable<TValue> {

    /**
     * Declared through descriptor(), so it also appears in descriptors. Because this runs before
     * subclass initializers, any descriptors a subclass adds are listed after it.
     */
    override val configuration: ReadWritableDescriptorSpecification<ClientCharacteristicConfigurationValue> by descriptor(
        ReadWritableDescriptorSpecification(
            // 0x2902 is the UUID specified in BLE for the CCCD (client characteristic configuration descriptor)
            GattUuidConverter.toUuid("2902"),
            this,
            ClientCharacteristicConfigurationValue::class,
            Requirement.MANDATORY
        )
    )
}
