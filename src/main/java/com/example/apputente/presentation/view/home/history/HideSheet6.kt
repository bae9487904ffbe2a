/*
 * Suspends on SheetState.hide exactly as hideSheet5 does, under the name closeSheet.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.material3.SheetState

internal suspend fun closeSheet(sheetState: SheetState) =
    sheetState.hide()
