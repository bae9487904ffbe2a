/*
 * Hides the passed bottom sheet; the caller must be a coroutine, since hide suspends.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.rocheGlucometerACInstant

import androidx.compose.material3.SheetState

suspend fun RocheGuidePage1Hide3(sheetState: SheetState) {
    sheetState.hide()
}
