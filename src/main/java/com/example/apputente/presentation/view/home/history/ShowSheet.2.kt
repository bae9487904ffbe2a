package com.example.apputente.presentation.view.home.history

import androidx.compose.material3.SheetState

/**
 * Suspends until the sheet's show animation completes, so it must run in a coroutine.
 */
suspend fun showSheet(sheet: SheetState) {
    sheet.show()
}
