/*
 * Calling this object from a coroutine hides the bottom sheet of its SheetState.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthScaleHS2S

import androidx.compose.material3.SheetState

internal class IHealthScaleHideSheetSecond(private val sheetState: SheetState) {
    suspend operator fun invoke() {
        // Waits for the hide animation to finish.
        sheetState.hide()
    }
}
