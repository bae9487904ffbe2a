/*
 * Reports a failed Bluetooth operation by printing a BluetoothException stack trace instead of
 * throwing, so the caller carries on.
 */
package com.meldalio.bluecandy.android

import com.meldalio.bluecandy.api.BluetoothException

fun bluetoothOperationCheck(value: Boolean) {
    if (!value) {
        val throwable = BluetoothException("Operation failed")
        println("##### Operation Failed:")
        throwable.printStackTrace()
    }
}
