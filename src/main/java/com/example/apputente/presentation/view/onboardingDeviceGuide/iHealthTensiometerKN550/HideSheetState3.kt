/*
 * Hides the given bottom sheet, suspending until the hide completes.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthTensiometerKN550

import androidx.compose.material3.SheetState

private suspend fun hideSheetState3(sheetState3: SheetState) {
    // Suspends, so it must be called from a coroutine.
    sheetState3.hide()
}
