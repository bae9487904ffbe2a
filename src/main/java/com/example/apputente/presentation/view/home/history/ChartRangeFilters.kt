/*
 * Renders one filter item per chart range flagged for display, highlighting the range the view
 * model holds as selected; tapping an item stores that range in the view model and then asks it to
 * load chart data for the same range.
 */
package com.example.apputente.presentation.view.home.history

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.example.apputente.data.models.auxiliary.ChartRange
import com.example.apputente.presentation.viewmodel.home.history.HistoryQuestionnaireDetailViewModel

class ChartRangeFilters(
    private val viewModel: HistoryQuestionnaireDetailViewModel
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) {
        ChartRange.entries.forEach { range ->
            if (range.showFilter) {
                // Each item takes weight 1 from the row scope, so the shown filters share the row
                // width equally, and the range name is also its test tag.
                FilterTimeItem(
                    modifier = with(scope) { Modifier.weight(1f) }
                        .testTag(range.name),
                    text = stringResource(range.titleRestId),
                    selected = viewModel.selectedRange == range,
                    onClick = {
                        viewModel.setSelectedRange(range)
                        viewModel.loadChartData(range)
                    }
                )
            }
        }
    }
}
