/*
 * Reads one descriptor's value as a ResultAction. onRun asks the platform to read and fails
 * immediately with AndroidBluetoothCommandFailedException if that request returns false. The value
 * arrives later through onDescriptorRead, which completes the action with the reader only when
 * checkGattStatus and checkId both return true.
 */
package com.meldalio.bluecandy.android.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor

import com.meldalio.binarydata.DataReader
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.access.Descriptor
import com.meldalio.bluecandy.core.gatt.internal.actions.ResultAction

internal class AndroidGattDescriptorReadAction(
    private val remote: BluetoothGatt,
    private val expectedDescriptorId: Descriptor.Id,
    private val descriptor: BluetoothGattDescriptor
): ResultAction<DataReader>() {

    override fun onRun() {
        // A false return means the platform did not start the read.
        if (!remote.readDescriptor(descriptor)) {
            fail(AndroidBluetoothCommandFailedException(expectedDescriptorId, "readDescriptor"))
        }
    }

    override fun onDescriptorRead(
        descriptorId: Descriptor.Id,
        dataReader: DataReader,
        status: GattStatus
    ) {
        if (checkGattStatus(status) && checkId(expectedDescriptorId, descriptorId)) {
            succeed(dataReader)
        }
    }

    override fun toString() = "AndroidGattDescriptorReadAction(expectedDescriptorId=$expectedDescriptorId)"

}
