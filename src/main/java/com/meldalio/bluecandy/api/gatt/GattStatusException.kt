/*
 * Exception that carries a failed GattStatus and includes that status in its message.
 */
package com.meldalio.bluecandy.api.gatt

import com.meldalio.bluecandy.api.BluetoothException

class GattStatusException(
    val status: GattStatus,
) : BluetoothException("Unsuccessful GATT status: $status")
