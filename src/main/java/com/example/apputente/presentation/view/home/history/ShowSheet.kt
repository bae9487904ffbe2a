/*
 * Suspends the calling coroutine while the given sheet state animates its sheet into view.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.material3.SheetState

internal suspend fun showSheet(sheetState: SheetState) =
    sheetState.show()
