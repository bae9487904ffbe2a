/*
 * Starts the AndroidCurrentTimeService through the injected Context, and stops the same intent
 * later. The class is annotated for singleton scope, so its saved intent is meant to be shared.
 */
package com.meldalio.bluecandy.glucometer.sdk

import android.content.Context
import android.content.Intent
import com.meldalio.bluecandy.android.timesync.AndroidCurrentTimeService
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
internal class TimeSyncManager @Inject constructor(
    private val context: Context,
) {

    /**
     * Holds the intent from the last startService call. Until startService runs, stopService does
     * nothing.
     */
    private var currentTimeServiceIntent: Intent? = null

    internal fun startService() {
        val intent = Intent(context, AndroidCurrentTimeService::class.java).also {
            currentTimeServiceIntent = it
        }
        context.startService(intent)
    }

    internal fun stopService() {
        currentTimeServiceIntent?.let {
            context.stopService(it)
        }
    }
}
