/*
 * Supplies a second cancellation callback with the same shape and the same blood oxygen log tag
 * and message.
 */
package com.example.apputente.common.devices.data.Starmax

import android.util.Log
import kotlin.coroutines.CoroutineContext

val BloodOxygenCancelled2: (Throwable, String, CoroutineContext) -> Unit
    get() {
        return { throwable, _, _ ->
            Log.e("StarmaxPodometerS5 | getBloodOxygen", "Coroutine cancelled", throwable)
        }
    }
