/*
 * Suspends the caller while the given sheet state animates its sheet hidden.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.material3.SheetState

internal suspend fun hideSheet5(sheetState: SheetState) =
    sheetState.hide()
