/*
 * Exposes the shared LoaderHelper spinner as a suspending extension on this view model.
 */
package com.example.apputente.presentation.viewmodel.questionnaire

import com.example.apputente.common.helpers.LoaderHelper

/**
 * Displays the loading spinner.
 */
internal suspend fun QuestionnaireResultViewModel.showLoader()
{
    LoaderHelper.showLoader()
}
