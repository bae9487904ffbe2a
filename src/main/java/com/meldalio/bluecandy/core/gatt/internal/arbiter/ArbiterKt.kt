/*
 * Adapts a plain non-suspending block so any Arbiter can queue it.
 */
@file:JvmName("ArbiterKt")

package com.meldalio.bluecandy.core.gatt.internal.arbiter

internal fun Arbiter.enqueueAction(action: () -> Unit) {
    enqueueAction {
        action()
    }
}
