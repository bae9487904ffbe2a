package com.example.apputente.presentation.view.connectDevices

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Extension function to hide the sheet state for FoundDevices bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
private suspend fun SheetState.hide11Second() {
    // Suspends until the hide animation ends; call only from a coroutine.
    this.hide()
}
