/*
 * Open specification for a writable descriptor: uuid, characteristic and requirement go to
 * DescriptorSpecification, valueType is supplied here, and no bond requirement is taken.
 */
package com.meldalio.bluecandy.api.gatt.specification

import java.util.UUID
import kotlin.reflect.KClass

open class WritableDescriptorSpecification<TValue : Any>(

    uuid: UUID,
    characteristic: CharacteristicSpecification,
    override val valueType: KClass<TValue>,
    requirement: Requirement,

) : DescriptorSpecification(uuid, characteristic, requirement), DescriptorSpecification.Writable<TValue>
