/*
 * No-op cancellation callback passed to resume by the steps error handler.
 */
package com.example.apputente.common.devices.data.Starmax

import kotlin.coroutines.CoroutineContext

val StepsResumeDefault: (Throwable, Int, CoroutineContext) -> Unit
    get() = { _, _, _ -> }
