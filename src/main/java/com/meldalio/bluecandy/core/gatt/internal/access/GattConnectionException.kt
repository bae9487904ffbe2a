package com.meldalio.bluecandy.core.gatt.internal.access

import com.meldalio.bluecandy.api.BluetoothException

/**
 * A failure of the GattConnection itself, such as an invalid state transition.
 */
class GattConnectionException(
    message: String,
    cause: Throwable? = null,
) : BluetoothException(message, cause)
