/*
 * Suspends on the given sheet state until the sheet is hidden, so it must run inside a coroutine
 * scope.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedScale

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideChoicemmedSheet3(sheetState: SheetState) {
    sheetState.hide()
}
