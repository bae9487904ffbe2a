/*
 * A notifiable characteristic that can also be read and written. Reading and writing each require
 * bonding by default, and either can be relaxed separately by passing BOND_NOT_REQUIRED.
 */
package com.meldalio.bluecandy.api.gatt.specification

import java.util.UUID
import kotlin.reflect.KClass

public class NotifyReadWritableCharacteristicSpecification<TValue: Any> public constructor(
    uuid: UUID,
    service: ServiceSpecification,
    valueType: KClass<TValue>,
    requirement: Requirement,
    override val readingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED,
    override val writingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED
) : NotifiableCharacteristicSpecification<TValue>(uuid, service, valueType, requirement),
        CharacteristicSpecification.ReadWritable<TValue>
