/*
 * Hides the given sheet state, suspending until hiding completes, like hideSheet.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.material3.SheetState

suspend fun hideSheetAlt(sheet: SheetState) {
    sheet.hide()
}
