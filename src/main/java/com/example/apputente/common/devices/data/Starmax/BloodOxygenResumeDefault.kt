/*
 * Cancellation callback the blood oxygen error handler passes to resume; it logs the cause and
 * drops the undelivered value.
 */
package com.example.apputente.common.devices.data.Starmax

import android.util.Log
import kotlin.coroutines.CoroutineContext

val BloodOxygenResumeDefault: (Throwable, String, CoroutineContext) -> Unit
    get() {
        return { throwable, _, _ ->
            Log.e("StarmaxPodometerS5 | getBloodOxygen", "Coroutine cancelled", throwable)
        }
    }
