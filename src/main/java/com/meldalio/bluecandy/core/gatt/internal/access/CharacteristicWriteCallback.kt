/*
 * Wraps one characteristic write result as a function: applying it to an Action forwards the
 * stored characteristic id and status to onCharacteristicWrite, with no data.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.core.gatt.internal.actions.Action

internal class CharacteristicWriteCallback(
    private val characteristicId: Characteristic.Id,
    private val status: GattStatus
) : (Action) -> Unit {

    override fun invoke(action: Action) {
        action.onCharacteristicWrite(characteristicId, status)
    }
}
