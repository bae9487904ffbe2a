/*
 * Draws one filter item for each ChartRange entry inside a row. Each item takes equal weight,
 * carries the entry's name as its test tag and shows the text from its string resource.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.example.apputente.data.models.auxiliary.ChartRange
import com.example.apputente.presentation.viewmodel.home.history.HistoryDetailsViewModel

internal class HistoryDetailsRangeFilters(
    private val viewModel: HistoryDetailsViewModel
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The declaration order of ChartRange sets the left-to-right order of the items.
        ChartRange.entries.forEach { range ->
            FilterTimeItem(
                modifier = scope.run { Modifier.weight(1f).testTag(range.name) },
                text = stringResource(id = range.titleRestId),
                selected = viewModel.selectedRange == range,
                onClick = {
                    viewModel.setSelectedRange(range)
                    viewModel.loadHistoryChartData(range)
                }
            )
        }
    }
}
