package com.example.apputente.presentation.view.connectDevices

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * Extension function to expand the sheet state for FoundDevices bottom sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
private suspend fun SheetState.expand6() {
    // Suspends until the sheet is fully expanded; call only from a coroutine.
    this.expand()
}
