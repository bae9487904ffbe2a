/*
 * No-op cancellation callback for integer step counts; it ignores all arguments.
 */
package com.example.apputente.common.devices.data.Starmax

import kotlin.coroutines.CoroutineContext

val StepsCancelled: (Throwable, Int, CoroutineContext) -> Unit
    get() = { _, _, _ -> }
