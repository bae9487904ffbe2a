/*
 * Logs a failed step history read and resumes the waiting caller with a step count of 0 instead of
 * an exception.
 */
package com.example.apputente.common.devices.data.Starmax

import android.util.Log
import kotlinx.coroutines.CancellableContinuation

internal class StepsErrorHandler(
    private val cont: CancellableContinuation<Int>
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Log.e("StarmaxPodometerS5 | Steps", "Error getting step history", error)
        cont.resume(0, StepsResumeDefault)
    }
}
