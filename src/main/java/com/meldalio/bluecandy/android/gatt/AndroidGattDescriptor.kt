/*
 * Wraps one platform descriptor as a core Descriptor. It derives the descriptor id, reports the
 * read and write properties, and builds read and write actions. Both actions share this object's
 * BluetoothGatt, id and platform descriptor. The actions make the platform calls when they run;
 * this class only creates them.
 */
package com.meldalio.bluecandy.android.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor

import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.core.gatt.internal.access.Descriptor
import com.meldalio.bluecandy.core.gatt.internal.access.GattConnection
import com.meldalio.bluecandy.core.gatt.internal.actions.Action
import com.meldalio.bluecandy.core.gatt.internal.actions.ResultAction

internal class AndroidGattDescriptor(
    private val remote: BluetoothGatt,
    gattConnection: GattConnection,
    private val descriptor: BluetoothGattDescriptor,
    characteristicId: Characteristic.Id
): Descriptor(gattConnection) {

    /**
     * The id pairs the parent characteristic's id with the descriptor UUID, so descriptors with
     * the same UUID under different characteristics get different ids.
     */
    override val id = com.meldalio.bluecandy.api.gatt.access.Descriptor.Id(characteristicId, descriptor.uuid)

    /**
     * Readable and writable come from the permission bits, not from a probe of the device; when
     * the platform leaves the permission bits as zero, both are assumed.
     */
    override val properties = com.meldalio.bluecandy.api.gatt.access.Descriptor.Properties(
        readable = descriptor.permissions == 0 || descriptor.permissions.checkFlag(BluetoothGattDescriptor.PERMISSION_READ),
        writable = descriptor.permissions == 0 || descriptor.permissions.checkFlag(BluetoothGattDescriptor.PERMISSION_WRITE)
    )

    /**
     * A new read action is built on each call; readDescriptor is only issued once that action
     * runs.
     */
    override fun createReadAction(): ResultAction<DataReader> {
        return AndroidGattDescriptorReadAction(
            remote,
            id,
            descriptor
        )
    }

    /**
     * The bytes are read from the writer here, when the action is built. The write action stores
     * them on the platform descriptor only when it runs.
     */
    override fun createWriteAction(dataWriter: DataWriter): Action {
        return AndroidGattDescriptorWriteAction(
            remote,
            id,
            descriptor,
            dataWriter.bytes
        )
    }

}
