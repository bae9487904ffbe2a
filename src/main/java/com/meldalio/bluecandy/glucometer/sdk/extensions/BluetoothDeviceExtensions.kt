/*
 * Wraps a scanned BluetoothDevice as BluetoothDeviceInfo, taking the type id from the device name,
 * with a null name treated as empty.
 */
package com.meldalio.bluecandy.glucometer.sdk.extensions

import com.meldalio.bluecandy.api.BluetoothDevice
import com.meldalio.bluecandy.api.BluetoothDeviceInfo
import com.meldalio.bluecandy.glucometer.sdk.pairing.GlucometerDeviceFilter

internal fun BluetoothDevice.asDeviceInfo(): BluetoothDeviceInfo =
    BluetoothDeviceInfo(
        typeId = GlucometerDeviceFilter.getTypeId(name.orEmpty()),
        address = address
    )
