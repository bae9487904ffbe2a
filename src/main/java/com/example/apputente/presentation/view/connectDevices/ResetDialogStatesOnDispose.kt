package com.example.apputente.presentation.view.connectDevices

import androidx.compose.runtime.DisposableEffectResult

import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel

// Clears the view model's dialog states when the collect-data effect leaves the composition
class ResetDialogStatesOnDispose(private val synchronizedViewModel: SynchronizeViewModel) : DisposableEffectResult {
    /**
     * Runs when the effect leaves the composition or restarts on a key change, so dialog states
     * are not kept.
     */
    override fun dispose() {
        synchronizedViewModel.resetDialogStates()
    }
}
