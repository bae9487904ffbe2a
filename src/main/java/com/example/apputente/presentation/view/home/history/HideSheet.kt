/*
 * Suspends until the given sheet state has finished hiding.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.material3.SheetState

suspend fun hideSheet(sheet: SheetState) {
    sheet.hide()
}
