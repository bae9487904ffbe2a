/*
 * A descriptor specification that takes its value type as an explicit KClass, which fulfils
 * DescriptorSpecification.Readable on top of the base UUID, characteristic and requirement.
 */
package com.meldalio.bluecandy.api.gatt.specification

import java.util.UUID
import kotlin.reflect.KClass

open class ReadableDescriptorSpecification<TValue : Any>(
    uuid: UUID,
    characteristic: CharacteristicSpecification,
    override val valueType: KClass<TValue>,
    requirement: Requirement,
) : DescriptorSpecification(
    uuid = uuid,
    characteristic = characteristic,
    requirement = requirement,
), DescriptorSpecification.Readable<TValue>
