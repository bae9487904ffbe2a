/*
 * Suspends until the given Material 3 bottom sheet has finished hiding.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.starmaxS5Band

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

/**
 * SheetState is an experimental Material 3 API, so this opt-in is required.
 */
@OptIn(ExperimentalMaterial3Api::class)
suspend fun hideSheetFromSecondAction(sheetState: SheetState) {
    sheetState.hide()
}
