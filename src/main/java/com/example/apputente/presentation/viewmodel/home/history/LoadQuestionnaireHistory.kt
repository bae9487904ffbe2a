/*
 * Suspending; fetches history for the title with the fixed "QUESTIONNAIRES" argument and replaces
 * the view model's stored list.
 */
package com.example.apputente.presentation.viewmodel.home.history

suspend fun HistoryQuestionnaireDetailViewModel.loadQuestionnaireHistory(title: String) {
    val questionnaireHistory = this.historyRecordManager.getQuestionnaireHistoryByType(
        title,
        "QUESTIONNAIRES"
    )
    this._questionnaireResumeModelList = questionnaireHistory
}
