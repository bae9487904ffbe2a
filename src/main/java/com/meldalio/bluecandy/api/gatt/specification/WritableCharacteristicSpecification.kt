/*
 * Open specification for a writable characteristic: uuid, service and requirement go to
 * CharacteristicSpecification, while valueType and writingBondRequirement (default BOND_REQUIRED)
 * are supplied here.
 */
package com.meldalio.bluecandy.api.gatt.specification

import java.util.UUID
import kotlin.reflect.KClass

open class WritableCharacteristicSpecification<TValue : Any>(

    uuid: UUID,
    service: ServiceSpecification,
    override val valueType: KClass<TValue>,
    requirement: Requirement,
    override val writingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED,

) : CharacteristicSpecification(uuid, service, requirement), CharacteristicSpecification.Writable<TValue>
