/*
 * No-op cancellation callback passed to resume by the distance error handler.
 */
package com.example.apputente.common.devices.data.Starmax

import kotlin.coroutines.CoroutineContext

val DistanceResumeDefault: (Throwable, Double, CoroutineContext) -> Unit
    get() = { _, _, _ -> }
