/*
 * Resumes the waiting distance request with 0.0 on any error, without logging, so callers see zero
 * distance.
 */
package com.example.apputente.common.devices.data.Starmax

import kotlinx.coroutines.CancellableContinuation

internal class DistanceErrorHandler(
    private val cont: CancellableContinuation<Double>
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        cont.resume(0.0, DistanceResumeDefault)
    }
}
