/*
 * Enables notifications for one characteristic by calling setCharacteristicNotification(true). It
 * completes inside onRun based only on the boolean returned, without waiting for any GATT
 * callback. On false it fails with the characteristic id and the command name.
 */
package com.meldalio.bluecandy.android.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.core.gatt.internal.actions.Action

internal class AndroidGattCharacteristicObserveChangesAction(
    private val remote: BluetoothGatt,
    private val characteristicId: Characteristic.Id,
    private val characteristic: BluetoothGattCharacteristic,
) : Action() {

    override fun onRun() {
        val didSetNotification = remote.setCharacteristicNotification(
            characteristic, true
        )
        if (didSetNotification) {
            succeed()
        } else {
            fail(AndroidBluetoothCommandFailedException(characteristicId, "setCharacteristicNotification(true)"))
        }
    }

    override fun toString(): String {
        return "AndroidGattCharacteristicObserveChangesAction(" +
                "characteristicId=$characteristicId" +
                ")"
    }
}
