package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthTensiometerKN550

import androidx.compose.material3.SheetState

// ------- Helpers para hide (ocultan el sheet)
private suspend fun hideSheetState2(sheetState2: SheetState) {
    // Suspends until the hide animation ends, so callers must run inside a coroutine.
    sheetState2.hide()
}
