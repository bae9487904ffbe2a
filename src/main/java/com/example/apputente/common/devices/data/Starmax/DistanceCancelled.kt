/*
 * Cancellation callback for distance values that does nothing with its three arguments.
 */
package com.example.apputente.common.devices.data.Starmax

import kotlin.coroutines.CoroutineContext

val DistanceCancelled: (Throwable, Double, CoroutineContext) -> Unit
    get() = { _, _, _ -> }
