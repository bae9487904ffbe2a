/*
 * Wraps a SheetState so that calling the suspending invoke() hides that bottom sheet.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.vibeatOximeter

import androidx.compose.material3.SheetState

internal class HideSheetLambdaFirst(private val sheetState: SheetState) {
    suspend operator fun invoke() = sheetState.hide()
}
