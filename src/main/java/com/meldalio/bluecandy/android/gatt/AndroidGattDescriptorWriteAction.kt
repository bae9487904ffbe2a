/*
 * Writes bytes to one descriptor. onRun stores the data on the platform descriptor and requests
 * the write, failing at once if the platform refuses. onDescriptorWrite succeeds only when
 * checkGattStatus and checkId both return true.
 */
package com.meldalio.bluecandy.android.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor

import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.access.Descriptor
import com.meldalio.bluecandy.core.gatt.internal.actions.Action

internal class AndroidGattDescriptorWriteAction(
    private val remote: BluetoothGatt,
    private val expectedDescriptorId: Descriptor.Id,
    private val descriptor: BluetoothGattDescriptor,
    private val data: ByteArray
): Action() {

    override fun onRun() {
        // The value must be set first, because writeDescriptor sends the descriptor's stored
        // value.
        descriptor.setValue(data)
        if (!remote.writeDescriptor(descriptor)) {
            fail(AndroidBluetoothCommandFailedException(expectedDescriptorId, "writeDescriptor"))
        }
    }

    override fun onDescriptorWrite(descriptorId: Descriptor.Id, status: GattStatus) {
        if (checkGattStatus(status) && checkId(expectedDescriptorId, descriptorId)) {
            succeed()
        }
    }

    override fun toString() = "AndroidGattDescriptorWriteAction(expectedDescriptorId=$expectedDescriptorId)"

}
