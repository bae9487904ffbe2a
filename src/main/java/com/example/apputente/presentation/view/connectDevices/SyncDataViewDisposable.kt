package com.example.apputente.presentation.view.connectDevices

import androidx.compose.runtime.DisposableEffectResult

import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel

/**
 * Resets the synchronization dialog states when the sync data view leaves the composition.
 */
class SyncDataViewDisposable(
    private val synchronizedViewModel: SynchronizeViewModel,
) : DisposableEffectResult {
    /**
     * Compose calls this when the effect leaves composition or its keys change, so dialog states
     * reset each time.
     */
    override fun dispose() {
        synchronizedViewModel.resetDialogStates()
    }
}
