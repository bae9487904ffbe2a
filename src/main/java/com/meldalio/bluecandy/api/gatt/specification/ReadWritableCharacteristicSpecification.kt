/*
 * A read-writable characteristic without notification, so no configuration descriptor is
 * registered. Reading and writing default to BOND_REQUIRED independently, and the class is open so
 * subclasses can declare their own descriptors.
 */
package com.meldalio.bluecandy.api.gatt.specification

import java.util.UUID
import kotlin.reflect.KClass

public open class ReadWritableCharacteristicSpecification<TValue: Any> public constructor(
    uuid: UUID,
    service: ServiceSpecification,
    override val valueType: KClass<TValue>,
    requirement: Requirement,
    override val readingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED,
    override val writingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED
) : CharacteristicSpecification(uuid, service, requirement),
        CharacteristicSpecification.ReadWritable<TValue>
