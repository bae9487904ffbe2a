/*
 * Holds a SheetState so that the suspending invoke() hides its bottom sheet.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.vibeatOximeter

import androidx.compose.material3.SheetState

internal class HideSheetLambdaSecond(private val sheetState: SheetState) {
    suspend operator fun invoke() = sheetState.hide()
}
