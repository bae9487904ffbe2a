/*
 * Hides the given sheet state from a coroutine, suspending until hide returns.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.material3.SheetState

internal class HideHistorySheetAlt(private val sheetState: SheetState) {
    suspend operator fun invoke() {
        sheetState.hide()
    }
}
