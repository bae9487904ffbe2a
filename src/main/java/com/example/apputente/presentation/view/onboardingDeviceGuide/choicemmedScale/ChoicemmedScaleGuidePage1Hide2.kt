/*
 * Hides the given bottom sheet, suspending until its hide animation ends; call it from a
 * coroutine.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedScale

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideChoicemmedSheet2(sheetState: SheetState) {
    sheetState.hide()
}
