/*
 * Creates a DeviceConnection for the device a BluetoothDeviceInfo describes.
 */
package com.meldalio.bluecandy.api.gatt.deviceconnection

import com.meldalio.bluecandy.api.BluetoothDeviceInfo

interface DeviceConnectionFactory {
    fun create(deviceInfo: BluetoothDeviceInfo): DeviceConnection
}
