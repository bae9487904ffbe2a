/*
 * Suspends the caller until this bottom sheet finishes its hide animation.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.compose.material3.SheetState

private suspend fun hideSheet5(sheet5State: SheetState) {
    sheet5State.hide()
}
