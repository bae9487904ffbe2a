/*
 * Reads one characteristic value. onRun only issues the request; a rejected request fails at once.
 * An accepted request stays pending until onCharacteristicRead delivers a result or the timer from
 * getTimeout expires.
 */
package com.meldalio.bluecandy.android.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import com.meldalio.async.rx.Timer
import com.meldalio.binarydata.DataReader
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.core.gatt.internal.actions.DefaultActionTimeout
import com.meldalio.bluecandy.core.gatt.internal.actions.ResultAction

internal class AndroidGattCharacteristicReadAction(
    private val remote: BluetoothGatt,
    private val expectedCharacteristicId: Characteristic.Id,
    private val characteristic: BluetoothGattCharacteristic,
    private val timeoutMillis: Long,
) : ResultAction<DataReader>() {

    override fun onRun() {
        val didRequestCommand = remote.readCharacteristic(characteristic)

        // When the request is accepted nothing completes here; the result arrives later through
        // onCharacteristicRead.
        if (!didRequestCommand) {
            fail(
                AndroidBluetoothCommandFailedException(
                    expectedCharacteristicId,
                    "readCharacteristic"
                )
            )
        }
    }

    /**
     * A new timer is built on every call, each with the same timeoutMillis.
     */
    override fun getTimeout(): Timer = DefaultActionTimeout(timeoutMillis = timeoutMillis)

    override fun onCharacteristicRead(
        characteristicId: Characteristic.Id,
        dataReader: DataReader,
        status: GattStatus,
    ) {
        // succeed is only called when both checkGattStatus and checkId return true; otherwise this
        // callback does not complete the action, so a read result for another characteristic
        // cannot satisfy it.
        if (checkGattStatus(status)) {
            if (checkId(expectedCharacteristicId, characteristicId)) {
                succeed(dataReader)
            }
        }
    }

    override fun toString(): String {
        return "AndroidGattCharacteristicReadAction(" +
                "expectedCharacteristicId=$expectedCharacteristicId" +
                ")"
    }
}
