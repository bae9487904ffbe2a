/*
 * Packages advancing the questionnaire as a callable suspend action object.
 */
package com.example.apputente.presentation.view.questionnaire

import com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireViewModel
import kotlinx.coroutines.CoroutineScope

internal class NextQuestionAction(
    private val viewModel: QuestionnaireViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Advancing is delegated entirely to the view model.
        viewModel.nextQuestion()
    }
}
