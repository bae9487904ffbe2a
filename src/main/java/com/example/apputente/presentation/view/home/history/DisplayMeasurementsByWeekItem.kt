/*
 * Draws the tab for one week interval. Its label comes from the view model's axis formatter,
 * called with isMonthRange false.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.apputente.presentation.viewmodel.home.history.HistoryDetailsViewModel
import java.time.LocalDate

internal class DisplayMeasurementsByWeekItem(
    private val intervals: List<Pair<LocalDate, LocalDate>>,
    private val viewModel: HistoryDetailsViewModel,
    private val selectedWeek: LocalDate?,
    private val onWeekSelected: (LocalDate) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val (start, end) = intervals[index]
        val label = viewModel.formatXAxis(start, end, isMonthRange = false)
        // A week is identified only by its start date. selectedWeek must hold an interval's start
        // for that tab to show as selected, and a click reports the same start.
        val isSelected = selectedWeek == start
        TabItem(
            title = label,
            selected = isSelected,
            onClick = { onWeekSelected(start) }
        )
    }
}
