/*
 * Resets the view model's dialog states whenever Compose disposes the effect that returned this
 * object, such as on leaving composition.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.compose.runtime.DisposableEffectResult

import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel

class SynchronizeDeviceViewOnDispose(private val synchronizedViewModel: SynchronizeViewModel) : DisposableEffectResult {
    override fun dispose() {
        synchronizedViewModel.resetDialogStates()
    }
}
