/*
 * Wraps a view-model call as a Compose disposal result, so disposing it calls
 * disableShowSuccessDialog on the view model.
 */
package com.example.apputente.presentation.view.home.myPlan

import androidx.compose.runtime.DisposableEffectResult
import com.example.apputente.presentation.viewmodel.home.myPlan.DetailDeviceViewModel

class DetailDeviceDisposableEffect(private val detailDeviceViewModel: DetailDeviceViewModel) :
    DisposableEffectResult {
    /**
     * Compose invokes this when the effect leaves composition.
     */
    override fun dispose() {
        detailDeviceViewModel.disableShowSuccessDialog()
    }
}
