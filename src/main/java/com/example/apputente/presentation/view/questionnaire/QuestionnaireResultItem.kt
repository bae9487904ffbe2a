/*
 * Draws one row of a questionnaire result list: a result card for the question at the given index,
 * followed by a divider. invoke takes the LazyItemScope and index supplied by a lazy list and
 * reads the question from items. It fills the card with the question's number and the answer
 * returned by the view model. Tapping edit stores that question's id as the current question on
 * the view model's questionnaire model. It then navigates to the questionnaire screen for that
 * question, marked as coming from the result screen.
 */
package com.example.apputente.presentation.view.questionnaire

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavController
import com.example.apputente.data.models.visualModels.QuestionVisualModel
import com.example.apputente.data.models.visualModels.QuestionnaireVisualModel
import com.example.apputente.presentation.view.components.CardQuestionnaireResult
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireViewModel
import pt.jalderel.spms.telemonitsns.R

class QuestionnaireResultItem(
    val items: List<QuestionVisualModel>,
    val questionnaireVisualModel: QuestionnaireVisualModel,
    val questionnaireViewModel: QuestionnaireViewModel,
    val questionnaireType: String?,
    val isExercise: Boolean,
    val questionnaire: QuestionnaireVisualModel,
    val navController: NavController
) {

    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or this lookup throws.
        val question = items[index]
        val modifierTestTag = Modifier.testTag(LocalContext.current.getString(R.string.questionnaireResultCardTag))
        // The label falls back to an empty string when the model has no number for this id.
        val questionNumber = questionnaireVisualModel.getQuestionNumber(question.id) ?: ""
        // If the view model's questionnaireVisualModel is null, the current question id is not
        // stored, but navigation still happens.
        CardQuestionnaireResult(
            questionNumber,
            question.question,
            questionnaireViewModel.getAnswerOfQuestion(question),
            onEditClick = {
                val id = question.id
                questionnaireViewModel.questionnaireVisualModel?.currentQuestionID = id
                // Reopens the selected question from the result screen
                val route = "questionnaireView?index=" + id + "&isFromResult=true&questionnaireType=" +
                    (questionnaireType ?: "") + "&isExercise=" + isExercise
                val fullRoute = if (!questionnaireType.isNullOrEmpty()) {
                    // For a type "A" and isExercise false, the route becomes
                    // questionnaireView?index=<id>&isFromResult=true&questionnaireType=A&isExercise=false&questionnaireDtoId=<questionnaire
                    // id>. A null type leaves questionnaireType empty.
                    route + "&questionnaireDtoId=" + questionnaire.id
                } else {
                    route + "&questionnaireDtoId=" + questionnaire.id
                }
                navController.navigate(fullRoute) {
                    // launchSingleTop stops a second copy of the destination from being pushed
                    // while it is already on top of the back stack.
                    launchSingleTop = true
                }
            },
            modifier = modifierTestTag
        )
        // Every row, the last one included, ends with a divider of stroke_s thickness.
        HorizontalDivider(
            thickness = dimensionResource(R.dimen.stroke_s),
            color = theme_light_background_grey
        )
    }
}
