/*
 * Reports whether to exit: true when this back press comes within interval ms of the previous one.
 * Every press resets the timer, and a first press keeps its toast so a confirming press can cancel
 * it.
 */
package com.example.apputente.common.configuration.extensions

import android.widget.Toast

class DoubleBackPressHandler(private val interval: Long = 2000) {
    private var lastBackPressTime: Long = 0
    private var currentToast: Toast? = null

    fun shouldExitApp(toast: Toast? = null): Boolean {
        val currentTime = System.currentTimeMillis()
        val shouldExit = currentTime - lastBackPressTime <= interval

        if (shouldExit) {
            currentToast?.cancel()
        } else {
            currentToast = toast
        }

        lastBackPressTime = currentTime
        return shouldExit
    }
}
