/*
 * Derive the library's Service, Characteristic and Descriptor ids from platform GATT objects. Each
 * id is built on its parent's, so a descriptor id contains its characteristic's id, which contains
 * its service's.
 */
package com.meldalio.bluecandy.android.gatt.server

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService

import com.meldalio.bluecandy.api.gatt.access.Characteristic
import com.meldalio.bluecandy.api.gatt.access.Descriptor
import com.meldalio.bluecandy.api.gatt.access.Service

internal val BluetoothGattService.id get() = Service.Id(uuid, instanceId)

internal val BluetoothGattCharacteristic.id get() = Characteristic.Id(service.id, uuid, instanceId)

@Suppress("DEPRECATION")
internal val BluetoothGattDescriptor.id get() = Descriptor.Id(characteristic.id, uuid)
