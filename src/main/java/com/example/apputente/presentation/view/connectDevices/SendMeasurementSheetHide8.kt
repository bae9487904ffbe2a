/*
 * Hides a bottom sheet by suspending on SheetState.hide from a coroutine.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)

private suspend fun SheetState.hide8() {
    // Callers must be in a coroutine because hide suspends.
    this.hide()
}
