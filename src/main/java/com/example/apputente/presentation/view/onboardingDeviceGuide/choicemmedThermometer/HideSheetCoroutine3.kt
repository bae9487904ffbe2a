/*
 * Suspends until the passed Material 3 bottom sheet has animated to its hidden state.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideSheetCoroutine3(sheetState: SheetState) {
    // hide suspends, so this needs a coroutine caller.
    sheetState.hide()
}
