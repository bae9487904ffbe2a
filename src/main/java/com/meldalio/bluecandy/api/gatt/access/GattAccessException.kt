package com.meldalio.bluecandy.api.gatt.access

import com.meldalio.bluecandy.api.BluetoothException

/**
 * Exceptions related to GATT.
 */
public open class GattAccessException(
    message: String,
    throwable: Throwable? = null,
) : BluetoothException(message, throwable)
