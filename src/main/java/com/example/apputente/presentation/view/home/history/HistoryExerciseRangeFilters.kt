/*
 * Draws equal-weight filter items in a row for the ChartRange entries whose showFilter is true.
 * Each item is tagged with the entry's name and labelled from its string resource.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.example.apputente.data.models.auxiliary.ChartRange
import com.example.apputente.presentation.viewmodel.home.history.HistoryExerciseDetailViewModel

internal class HistoryExerciseRangeFilters(
    private val viewModel: HistoryExerciseDetailViewModel
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        ChartRange.entries.forEach { range ->
            if (range.showFilter) {
                FilterTimeItem(
                    modifier = scope.run { Modifier.weight(1f).testTag(range.name) },
                    text = stringResource(id = range.titleRestId),
                    selected = viewModel.selectedRange == range
                ) {
                    // The range is stored as selected before loadData is called for it.
                    viewModel.setSelectedRange(range)
                    viewModel.loadData(range)
                }
            }
        }
    }
}
