/*
 * Runs an action only when more than debounceTime ms have passed since the last accepted run, with
 * one timer shared by every caller.
 */
package com.example.apputente.common.configuration.extensions

object DebounceUtils {
    private var lastClickTime = 0L

    fun runDebounced(debounceTime: Long, action: () -> Unit) {
        val now = System.currentTimeMillis()
        if (now - lastClickTime > debounceTime) {
            lastClickTime = now
            action()
        }
    }
}
