/*
 * A Bluetooth exception that keeps a reference to the Action which raised it, with or without a
 * cause.
 */
package com.meldalio.bluecandy.core.gatt.internal.actions

import com.meldalio.bluecandy.api.BluetoothException

open class ActionException : BluetoothException {

    val source: Action

    constructor(source: Action, message: String) : super(message) {
        this.source = source
    }

    constructor(source: Action, message: String, throwable: Throwable) : super(message, throwable) {
        this.source = source
    }

}
