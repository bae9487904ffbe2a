/*
 * Builds a DeviceAutoConnectManager for one device given by its BluetoothDeviceInfo.
 */
package com.meldalio.bluecandy.api.gatt.deviceconnection

import com.meldalio.bluecandy.api.BluetoothDeviceInfo

interface DeviceAutoConnectManagerFactory {
    fun create(deviceInfo: BluetoothDeviceInfo): DeviceAutoConnectManager
}
