package com.example.apputente.presentation.view.home

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.SheetValue

// Toggles the visibility state of a [BottomSheetScaffoldState].
// If the sheet is fully [SheetValue.Expanded], it collapses it back to partial expansion.
// If it's in [SheetValue.PartiallyExpanded], it expands it fully.
// Any other state (e.g. Hidden) will trigger an expansion.
suspend fun toggleBottomSheet(scaffoldState: BottomSheetScaffoldState) {
    // currentValue is the settled state, so during an animation the toggle acts on the state the
    // sheet is leaving. This call suspends until the animation ends or the scope is cancelled.
    when (scaffoldState.bottomSheetState.currentValue) {
        SheetValue.Expanded -> {
            // If the sheet is fully expanded, collapse it
            scaffoldState.bottomSheetState.partialExpand()
        }

        SheetValue.PartiallyExpanded -> {
            // If the sheet is partially expanded, expand it
            scaffoldState.bottomSheetState.expand()
        }

        else -> {
            // For other states, just expand the sheet
            scaffoldState.bottomSheetState.expand()
        }
    }
}
