/*
 * Read-only shape shared by typed characteristic specifications: owning service, UUID, requirement
 * and value class.
 */
package com.meldalio.bluecandy.api.gatt.specification

import java.util.UUID
import kotlin.reflect.KClass

interface TypedCharacteristicSpecification<TValue : Any> {

    val service: ServiceSpecification
    val uuid: UUID
    val requirement: Requirement
    val valueType: KClass<TValue>
}
