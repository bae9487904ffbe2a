/*
 * Hides the passed Material 3 bottom sheet, returning once it is hidden.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.starmaxS5Band

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideSheetFromThirdAction(sheetState: SheetState) {
    // Must be called from a coroutine because hide suspends while animating.
    sheetState.hide()
}
