/*
 * Outgoing channel through which a ServerGattAccess pushes characteristic notifications to its
 * connected peer and ends that link.
 */
package com.meldalio.bluecandy.api.gatt.server

import com.meldalio.binarydata.BinaryData
import com.meldalio.bluecandy.api.gatt.GattStatus
import com.meldalio.bluecandy.api.gatt.access.Characteristic

public interface RemoteServerGattAccess {
    public fun notifyCharacteristicChanged(characteristicId: Characteristic.Id, data: BinaryData)
    public fun disconnect(status: GattStatus)
}
