/*
 * Builds a core Service from a platform service. Its id combines the service UUID with the
 * instance id. Each platform characteristic is wrapped in an AndroidGattCharacteristic and added
 * to the service.
 */
package com.meldalio.bluecandy.android.gatt

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService

import com.meldalio.bluecandy.core.gatt.internal.access.GattConnection
import com.meldalio.bluecandy.core.gatt.internal.access.Service

class AndroidGattService(
    remote: BluetoothGatt,
    gattConnection: GattConnection,
    service: BluetoothGattService
): Service(gattConnection) {

    override val id: com.meldalio.bluecandy.api.gatt.access.Service.Id =
        com.meldalio.bluecandy.api.gatt.access.Service.Id(service.uuid, service.instanceId)

    /**
     * id has to be declared above this block, because initializers run in source order; otherwise
     * each characteristic would receive an uninitialized parent id.
     */
    init {
        for (gattCharacteristic in service.characteristics) {
            add(AndroidGattCharacteristic(remote, gattConnection, gattCharacteristic, id))
        }
    }

}
