/*
 * Builds one DeviceController per device and can be written as a lambda.
 */
package com.meldalio.bluecandy.api.gatt.controller

import com.meldalio.bluecandy.api.BluetoothDeviceInfo

public fun interface DeviceControllerFactory {
    public fun create(deviceInfo: BluetoothDeviceInfo): DeviceController
}
