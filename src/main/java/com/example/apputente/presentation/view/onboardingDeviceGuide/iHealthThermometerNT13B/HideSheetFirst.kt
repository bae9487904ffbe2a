/*
 * Suspends while the given sheet state animates to hidden; call from a coroutine.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthThermometerNT13B

import androidx.compose.material3.SheetState

internal suspend fun hideSheetFirst(sheetState: SheetState) {
    sheetState.hide()
}
