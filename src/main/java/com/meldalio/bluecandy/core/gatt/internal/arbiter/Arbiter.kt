package com.meldalio.bluecandy.core.gatt.internal.arbiter

// We need to enqueue BluetoothGatt actions.
// We also allow binding to all kinds of actions (not just GATT operations).
interface Arbiter {
    var errorHandler: (Throwable) -> Unit

    /**
     * Returns without waiting for the action to run.
     */
    fun enqueueAction(action: suspend () -> Unit)
}
