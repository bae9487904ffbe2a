/*
 * Cancellation callback the heart rate error handler passes to resume; it logs the cause if "0" is
 * not delivered.
 */
package com.example.apputente.common.devices.data.Starmax

import android.util.Log
import kotlin.coroutines.CoroutineContext

val HeartRateResumeDefault: (Throwable, String, CoroutineContext) -> Unit
    get() = { throwable, _, _ ->
        Log.e("StarmaxPodometerS5 | getHeartRate", "Coroutine cancelled", throwable)
    }
