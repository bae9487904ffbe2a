/*
 * Hides the given Material 3 bottom sheet and returns only after its hide animation ends.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideSheetCoroutine2(sheetState: SheetState) {
    // Suspending call, so callers must run this inside a coroutine.
    sheetState.hide()
}
