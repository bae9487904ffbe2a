/*
 * Cancellation callback for string heart rate results that logs the cause under the heart rate
 * tag.
 */
package com.example.apputente.common.devices.data.Starmax

import android.util.Log
import kotlin.coroutines.CoroutineContext

val HeartRateCancelled1: (Throwable, String, CoroutineContext) -> Unit
    get() = { throwable, _, _ ->
        Log.e("StarmaxPodometerS5 | getHeartRate", "Coroutine cancelled", throwable)
    }
