package com.meldalio.bluecandy.android

import android.app.PendingIntent

/**
 * A fun interface, so a lambda returning a PendingIntent can implement it.
 */
fun interface PendingIntentFactory {

    /**
     * Creates the pending intent for the scanner
     */
    fun createPendingIntent(): PendingIntent
}
