/*
 * Writes a byte array to one GATT characteristic as an Action. onRun stores the bytes in the
 * platform characteristic and requests the write, failing at once if the platform refuses. The
 * outcome arrives later through onCharacteristicWrite, and getTimeout bounds how long the action
 * waits for it.
 */
package com.meldalio.bluecandy.android.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

import com.meldalio.async.rx.Timer
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.core.gatt.internal.actions.Action
import com.meldalio.bluecandy.core.gatt.internal.actions.DefaultActionTimeout

internal class AndroidGattCharacteristicWriteAction(
    private val remote: BluetoothGatt,
    private val expectedCharacteristicId: Characteristic.Id,
    private val characteristic: BluetoothGattCharacteristic,
    private val data: ByteArray,
    private val timeoutMillis: Long
): Action() {

    override fun onRun() {
        // The value has to be set before writeCharacteristic, because the platform sends the
        // characteristic's stored value.
        characteristic.setValue(data)
        if (!remote.writeCharacteristic(characteristic)) {
            fail(AndroidBluetoothCommandFailedException(expectedCharacteristicId, "writeCharacteristic"))
        }
    }

    /**
     * A new timer is built on every call.
     */
    override fun getTimeout(): Timer = DefaultActionTimeout(timeoutMillis = timeoutMillis)

    override fun onCharacteristicWrite(characteristicId: Characteristic.Id, status: GattStatus) {
        // Success is reported only when checkGattStatus and checkId both return true for this
        // callback.
        if (checkGattStatus(status) && checkId(expectedCharacteristicId, characteristicId)) {
            succeed()
        }
    }

    override fun toString() = "AndroidGattCharacteristicWriteAction(expectedCharacteristicId=$expectedCharacteristicId)"

}
