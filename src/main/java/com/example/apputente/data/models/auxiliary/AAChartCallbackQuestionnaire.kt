/*
 * Receives load and hover events from an AAChartView and writes each one to the log under the
 * AABasicChart tag.
 */
package com.example.apputente.data.models.auxiliary

import android.util.Log
import androidx.activity.ComponentActivity
import com.example.apputente.presentation.viewmodel.home.history.HistoryQuestionnaireDetailViewModel
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView
import com.github.aachartmodel.aainfographics.aachartcreator.AAChartView.AAChartViewCallBack
import com.github.aachartmodel.aainfographics.aachartcreator.AAMoveOverEventMessageModel

class AAChartCallbackQuestionnaire(
    private val viewModel: HistoryQuestionnaireDetailViewModel
) : ComponentActivity(), AAChartViewCallBack {

    override fun chartViewDidFinishLoad(aaChartView: AAChartView) {
        Log.d("AABasicChart", "Chart finished loading.")
    }

    /**
     * Called by the chart as the pointer moves over a point.
     */
    override fun chartViewMoveOverEventMessage(
        aaChartView: AAChartView,
        messageModel: AAMoveOverEventMessageModel
    ) {
        // The category is put into the text as is, so a hover without a category logs the word
        // null.
        Log.d("AABasicChart", "chartViewMoveOverEventMessage ${messageModel.category}")
    }
}
