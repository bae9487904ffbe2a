/*
 * A descriptor specification that can be both read and written, open for subclassing. It keeps the
 * value type as a KClass and passes the other arguments to the base.
 */
package com.meldalio.bluecandy.api.gatt.specification

import java.util.UUID
import kotlin.reflect.KClass

public open class ReadWritableDescriptorSpecification<TValue: Any> public constructor(
    uuid: UUID,
    characteristic: CharacteristicSpecification,
    override val valueType: KClass<TValue>,
    requirement: Requirement,
) : DescriptorSpecification(uuid, characteristic, requirement),
        DescriptorSpecification.ReadWritable<TValue>
