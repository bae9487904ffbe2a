/*
 * Wraps one characteristic read result as a function: applying it to an Action forwards the stored
 * characteristic id, data reader and status to that Action's onCharacteristicRead.
 */
package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.binarydata.DataReader
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.core.gatt.internal.actions.Action

internal class CharacteristicReadCallback(
    private val characteristicId: Characteristic.Id,
    private val dataReader: DataReader,
    private val status: GattStatus
) : (Action) -> Unit {

    override fun invoke(action: Action) {
        action.onCharacteristicRead(characteristicId, dataReader, status)
    }
}
