/*
 * Suspends for three seconds, then calls disableShowSuccessDialog. It must run inside a coroutine,
 * and a cancellation during the delay skips the call.
 */
package com.example.apputente.presentation.view.home.myPlan

import com.example.apputente.presentation.viewmodel.home.myPlan.DetailDeviceViewModel
import kotlinx.coroutines.delay

suspend fun dismissSuccessDialogAfterDelay(detailDeviceViewModel: DetailDeviceViewModel) {
    delay(3000)
    detailDeviceViewModel.disableShowSuccessDialog()
}
