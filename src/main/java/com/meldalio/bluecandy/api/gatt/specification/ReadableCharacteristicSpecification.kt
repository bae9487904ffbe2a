/*
 * A read-only characteristic with no notification and no configuration descriptor. Reading
 * requires bonding unless BOND_NOT_REQUIRED is passed, and the class is open for subclasses that
 * add descriptors.
 */
package com.meldalio.bluecandy.api.gatt.specification

import java.util.UUID
import kotlin.reflect.KClass

public open class ReadableCharacteristicSpecification<TValue: Any> public constructor(
    uuid: UUID,
    service: ServiceSpecification,
    override val valueType: KClass<TValue>,
    requirement: Requirement,
    override val readingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED,
) : CharacteristicSpecification(uuid, service, requirement),
        CharacteristicSpecification.Readable<TValue>
