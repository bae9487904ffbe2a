/*
 * Handles a failed blood oxygen read by logging it and resuming the waiting coroutine with the
 * string "0" instead of an exception.
 */
package com.example.apputente.common.devices.data.Starmax

import android.util.Log
import kotlinx.coroutines.CancellableContinuation

internal class BloodOxygenErrorHandler(
    private val cont: CancellableContinuation<String>
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Log.e("StarmaxPodometerS5 | HealthDetail", "Error getting health detail", error)
        cont.resume("0", BloodOxygenResumeDefault)
    }

}
