/*
 * Expands the bottom sheet in sheetState. It suspends until show returns, so it must be called
 * from a coroutine.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.material3.SheetState

internal class ShowHistorySheet(private val sheetState: SheetState) {
    suspend operator fun invoke() {
        sheetState.show()
    }
}
