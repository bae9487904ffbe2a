/*
 * Collects the characteristics a server offers. Each serves call records its characteristic in
 * call order and returns it wrapped in a DelegatedReadOnlyProperty.
 */
package com.meldalio.bluecandy.api.gatt.specification

import java.util.UUID

abstract class ServerDefinition(val uuid: UUID) {

    private val _characteristics = mutableListOf<CharacteristicSpecification>()
    val characteristics: List<CharacteristicSpecification> = _characteristics

    protected fun <TCharacteristic: CharacteristicSpecification> serves(characteristic: TCharacteristic) =
        DelegatedReadOnlyProperty(characteristic)
        .also { _characteristics.add(characteristic) }
}
