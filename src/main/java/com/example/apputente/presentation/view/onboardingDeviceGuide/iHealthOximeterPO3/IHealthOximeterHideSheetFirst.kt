/*
 * Calling this object hides the bottom sheet it was given.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthOximeterPO3

import androidx.compose.material3.SheetState

internal class IHealthOximeterHideSheetFirst(private val sheetState: SheetState) {
    suspend operator fun invoke() {
        // Suspends until the sheet finishes hiding.
        sheetState.hide()
    }
}
