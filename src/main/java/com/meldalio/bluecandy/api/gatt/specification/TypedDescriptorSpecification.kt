/*
 * Read-only shape shared by typed descriptor specifications: owning characteristic, UUID,
 * requirement and the value's Kotlin class.
 */
package com.meldalio.bluecandy.api.gatt.specification

import java.util.UUID
import kotlin.reflect.KClass

interface TypedDescriptorSpecification<TValue : Any> {

    val characteristic: CharacteristicSpecification
    val uuid: UUID
    val requirement: Requirement
    val valueType: KClass<TValue>
}
