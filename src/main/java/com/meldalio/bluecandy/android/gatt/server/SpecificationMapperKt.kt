/*
 * Maps library specifications to platform GATT objects. A server definition becomes a single
 * primary service, each characteristic specification becomes a characteristic, and each of its
 * descriptor specifications becomes a descriptor attached to it. Bits are chosen by which
 * Readable, Writable or Notifiable types a specification implements. One specification may
 * implement several, and their flags are OR-ed together.
 */
package com.meldalio.bluecandy.android.gatt.server

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService

import com.meldalio.bluecandy.api.gatt.specification.BondRequirement
import com.meldalio.bluecandy.api.gatt.specification.CharacteristicSpecification
import com.meldalio.bluecandy.api.gatt.specification.DescriptorSpecification
import com.meldalio.bluecandy.api.gatt.specification.ServerDefinition

internal fun DescriptorSpecification.toBtDescriptor(): BluetoothGattDescriptor {

    // A descriptor that is neither readable nor writable ends up with permissions 0.
    var permissions = 0x0

    if (this is DescriptorSpecification.Readable<*>) {
        permissions = permissions or BluetoothGattDescriptor.PERMISSION_READ
    }
    if (this is DescriptorSpecification.Writable<*>) {
        permissions = permissions or BluetoothGattDescriptor.PERMISSION_WRITE
    }

    return BluetoothGattDescriptor(uuid, permissions)
}

internal fun CharacteristicSpecification.toBtCharacteristic(): BluetoothGattCharacteristic {
    var props = 0
    var permissions = 0

    if (this is CharacteristicSpecification.Readable<*>) {
        props = props or BluetoothGattCharacteristic.PROPERTY_READ
        // BOND_REQUIRED selects the encrypted read permission. Any other requirement gives plain
        // read.
        permissions = permissions or if (readingBondRequirement == BondRequirement.BOND_REQUIRED) {
            BluetoothGattCharacteristic.PERMISSION_READ_ENCRYPTED
        } else {
            BluetoothGattCharacteristic.PERMISSION_READ
        }
    }
    if (this is CharacteristicSpecification.Writable<*>) {
        props = props or BluetoothGattCharacteristic.PROPERTY_WRITE
        permissions = permissions or if (writingBondRequirement == BondRequirement.BOND_REQUIRED) {
            BluetoothGattCharacteristic.PERMISSION_WRITE_ENCRYPTED
        } else {
            BluetoothGattCharacteristic.PERMISSION_WRITE
        }
    }
    // Notify adds a property but no permission. Example: a readable, notifiable specification
    // without a bond requirement gets PROPERTY_READ or PROPERTY_NOTIFY as properties and
    // PERMISSION_READ as permission.
    if (this is CharacteristicSpecification.Notifiable<*>) {
        props = props or BluetoothGattCharacteristic.PROPERTY_NOTIFY
    }

    val characteristic = BluetoothGattCharacteristic(uuid, props, permissions)
    // Descriptors are added in the order the specification lists them.
    for (desc in descriptors) {
        characteristic.addDescriptor(desc.toBtDescriptor())
    }

    return characteristic
}

internal fun ServerDefinition.toBtService(): BluetoothGattService {
    // The service type is always primary.
    val service = BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
    for (char in characteristics) {
        service.addCharacteristic(char.toBtCharacteristic())
    }

    return service
}
