/*
 * Wraps an Android BluetoothGattCharacteristic as the core Characteristic. Its id and capability
 * flags are computed once at construction, and one AndroidGattDescriptor child is registered for
 * each Android descriptor. Read, write and observe requests become action objects bound to the
 * same BluetoothGatt and Android characteristic. Each action carries this characteristic's id.
 */
package com.meldalio.bluecandy.android.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import com.meldalio.binarydata.DataReader
import com.meldalio.binarydata.DataWriter
import com.meldalio.bluecandy.api.gatt.access.Service
import com.meldalio.bluecandy.core.gatt.internal.access.Characteristic
import com.meldalio.bluecandy.core.gatt.internal.access.GattConnection
import com.meldalio.bluecandy.core.gatt.internal.actions.Action
import com.meldalio.bluecandy.core.gatt.internal.actions.ResultAction

internal class AndroidGattCharacteristic(
    private val remote: BluetoothGatt,
    gattConnection: GattConnection,
    private val characteristic: BluetoothGattCharacteristic,
    serviceId: Service.Id,
) : Characteristic(gattConnection) {

    /**
     * Must stay declared above the init block: initializers run in order, and the descriptors
     * built there take this id as their characteristicId.
     */
    override val id = com.meldalio.bluecandy.api.gatt.access.Characteristic.Id(
        serviceId = serviceId,
        uuid = characteristic.uuid,
        instanceId = characteristic.instanceId
    )

    /**
     * Each capability accepts either of two flags. For example, a characteristic with only
     * WRITE_NO_RESPONSE and INDICATE set yields readable=false, writable=true, notifiable=true.
     */
    override val properties: com.meldalio.bluecandy.api.gatt.access.Characteristic.Properties =
        run {
            val properties = characteristic.properties
            val canRead = properties.checkFlag(BluetoothGattCharacteristic.PROPERTY_READ)
            val canWrite = properties.checkFlag(BluetoothGattCharacteristic.PROPERTY_WRITE) || properties.checkFlag(BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)
            val canObserve = properties.checkFlag(BluetoothGattCharacteristic.PROPERTY_NOTIFY) || properties.checkFlag(BluetoothGattCharacteristic.PROPERTY_INDICATE)

            com.meldalio.bluecandy.api.gatt.access.Characteristic.Properties(
                readable = canRead,
                writable = canWrite,
                notifiable = canObserve,
            )
        }

    /**
     * Every descriptor shares this characteristic's remote and gattConnection, so their actions
     * run on the same connection.
     */
    init {
        characteristic.descriptors.forEach { awsGattDescriptor ->
            val descriptor = AndroidGattDescriptor(
                remote = remote,
                gattConnection = gattConnection,
                descriptor = awsGattDescriptor,
                characteristicId = id,
            )

            add(descriptor)
        }
    }

    override fun createReadAction(
        timeoutMillis: Long,
    ): ResultAction<DataReader> =
        AndroidGattCharacteristicReadAction(
            remote = remote,
            expectedCharacteristicId = id,
            characteristic = characteristic,
            timeoutMillis = timeoutMillis,
        )

    /**
     * The bytes are read from the writer when the action is created, not when it later runs.
     */
    override fun createWriteAction(
        dataWriter: DataWriter,
        timeoutMillis: Long,
    ): Action =
        AndroidGattCharacteristicWriteAction(
            remote = remote,
            expectedCharacteristicId = id,
            characteristic = characteristic,
            data = dataWriter.bytes,
            timeoutMillis = timeoutMillis,
        )

    /**
     * Unlike read and write, no timeout is passed, because this action finishes synchronously in
     * onRun.
     */
    override fun createObserveChangesAction(): Action =
        AndroidGattCharacteristicObserveChangesAction(
            remote = remote,
            characteristicId = id,
            characteristic = characteristic,
        )
}
