/*
 * A notifiable characteristic that can also be read but not written. Reading requires bonding
 * unless BOND_NOT_REQUIRED is passed, and isWritable() returns false for it.
 */
package com.meldalio.bluecandy.api.gatt.specification

import java.util.UUID
import kotlin.reflect.KClass

public class NotifyReadableCharacteristicSpecification<TValue: Any> public constructor(
    uuid: UUID,
    service: ServiceSpecification,
    valueType: KClass<TValue>,
    requirement: Requirement,
    override val readingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED,
) : NotifiableCharacteristicSpecification<TValue>(uuid, service, valueType, requirement),
        CharacteristicSpecification.Readable<TValue>
