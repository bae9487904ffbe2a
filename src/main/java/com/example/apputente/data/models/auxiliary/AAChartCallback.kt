/*
 * Forwards hover events from an AAChartView to a HistoryDetailsViewModel: the hovered point's
 * category goes to getHistoryChartFilter and its index into chartModelIndex, and both load and
 * hover events are logged.
 */
package com.example.apputente.data.models.auxiliary

import android.util.Log
import androidx.activity.ComponentActivity
import com.example.apputente.presentation.viewmodel.home.history.HistoryDetailsViewModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView.AAChartViewCallBack
import com.github.aachartmodel.aainfographics.aachartcreator.AAMoveOverEventMessageModel

class AAChartCallback(
    private val viewModel: HistoryDetailsViewModel
) : ComponentActivity(), AAChartViewCallBack {

    override fun chartViewDidFinishLoad(aaChartView: AAChartView) {
        Log.d("AABasicChart", "Chart finished loading.")
    }

    override fun chartViewMoveOverEventMessage(
        aaChartView: AAChartView,
        messageModel: AAMoveOverEventMessageModel
    ) {
        // filter the history by the hovered category
        messageModel.category?.let {
            viewModel.getHistoryChartFilter(it)
        }

        // remember the hovered point index
        messageModel.index?.let {
            // A null index leaves the stored index as it was; otherwise the number is converted
            // with toInt, so index 3 stores 3.
            viewModel.chartModelIndex.intValue = it.toInt()
        }

        Log.d("AABasicChart", "chartViewMoveOverEventMessage ${messageModel.category}")
    }
}
