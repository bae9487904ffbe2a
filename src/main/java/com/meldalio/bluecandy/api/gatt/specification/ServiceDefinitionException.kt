package com.meldalio.bluecandy.api.gatt.specification

import com.meldalio.bluecandy.api.BluetoothException

/**
 * Thrown when a device's GATT services do not match a [ServiceDefinition].
 */
class ServiceDefinitionException(message: String) : BluetoothException(message)
