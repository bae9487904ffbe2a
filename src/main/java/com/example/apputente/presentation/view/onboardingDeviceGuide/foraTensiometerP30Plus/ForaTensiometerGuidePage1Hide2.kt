/*
 * Suspends while hiding the given Material 3 bottom sheet, so callers must run it inside a
 * coroutine.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.foraTensiometerP30Plus

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun ForaTensiometerGuidePage1Hide2(sheetState: SheetState) {
    sheetState.hide()
}
