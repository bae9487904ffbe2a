/*
 * A notifiable characteristic that can also be written but not read. Writing requires bonding
 * unless BOND_NOT_REQUIRED is passed, and isReadable() returns false for it.
 */
package com.meldalio.bluecandy.api.gatt.specification

import java.util.UUID
import kotlin.reflect.KClass

public class NotifyWritableCharacteristicSpecification<TValue: Any> public constructor(
    uuid: UUID,
    service: ServiceSpecification,
    valueType: KClass<TValue>,
    requirement: Requirement,
    override val writingBondRequirement: BondRequirement = BondRequirement.BOND_REQUIRED
) : NotifiableCharacteristicSpecification<TValue>(uuid, service, valueType, requirement),
        CharacteristicSpecification.Writable<TValue>
