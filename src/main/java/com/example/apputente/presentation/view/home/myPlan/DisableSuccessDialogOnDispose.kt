/*
 * Serves as the result object of a DisposableEffect, so that leaving composition clears the detail
 * view model's success-dialog flag.
 */
package com.example.apputente.presentation.view.home.myPlan

import androidx.compose.runtime.DisposableEffectResult
import com.example.apputente.presentation.viewmodel.home.myPlan.DetailDeviceViewModel

class DisableSuccessDialogOnDispose(
    private val detailDeviceViewModel: DetailDeviceViewModel
) : DisposableEffectResult {
    override fun dispose() {
        detailDeviceViewModel.disableShowSuccessDialog()
    }
}
