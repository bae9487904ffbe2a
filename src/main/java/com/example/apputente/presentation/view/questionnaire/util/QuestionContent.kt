/*
 * Picks a template for the current question by its runtime type and wires that template's
 * callbacks into QuestionnaireViewModel. Single-choice templates share one selection handler and
 * one next-question handler. Numeric, ruler and time templates send raw values, together with the
 * question's own limits, to dedicated handlers. Barrier questions allow several answers. The
 * result-screen flag reaches the choice templates under different parameter names: positional,
 * stayOnSelect or flag.
 */
package com.example.apputente.presentation.view.questionnaire.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavController

import com.example.apputente.data.models.visualModels.AnswerVisualModel
import com.example.apputente.data.models.visualModels.QuestionTypes.BarrierScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.BorgScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.DegreeScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.EmojiScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.LikertScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.NumericScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.RulerScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.TimeQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.YesNoScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionVisualModel
import com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireViewModel

/**
 * The answer area of the current question: the template that fits its type, reporting the answer
 * to the view model. Choosing an option moves on to the next question, except when the question
 * was reopened from the result screen.
 */
@Composable
fun QuestionContent(
    questionItem: QuestionVisualModel,
    viewModel: QuestionnaireViewModel,
    navController: NavController,
    isFromResult: Boolean
) {
    // Single-choice templates are given only the first selected answer. It is null while nothing
    // is chosen, and the numeric template then gets a null initial value.
    val selected = questionItem.selectedAnswers.firstOrNull()
    // The plain handleSelectedChoice call records one answer. The barrier branch uses its own
    // lambda with multipleAnswerSelection = true instead.
    val onSelect: (AnswerVisualModel) -> Unit = { viewModel.handleSelectedChoice(it, questionItem) }
    // Wrapping these calls in lambdas lets each template receive plain function values without
    // touching the view model.
    val onNext: () -> Unit = { viewModel.nextQuestion() }
    // The barrier branch receives the whole selectedAnswers list and gets neither a next callback
    // nor the result flag. Emoji faces are matched to answers by position: with 5 answers, answer
    // 0 gets EmojiRating entry 0, and so on. getOrNull leaves emoji null for any answer beyond the
    // last EmojiRating entry. The numeric, ruler and time branches pass questionItem.id as a key.
    // Each of them also hands the same min and max limits to both the template and the view model
    // handler.
    when (questionItem) {
        is BarrierScaleQuestion -> BarrierScaleTemplate(
            selected = questionItem.selectedAnswers,
            options = questionItem,
            onOptionSelected = { viewModel.handleSelectedChoice(it, questionItem, multipleAnswerSelection = true) },
            navController = navController
        )
        is BorgScaleQuestion -> BorgScaleTemplateColor(
            selected, questionItem, questionItem.scaleType, onSelect, onNext, isFromResult, navController, Modifier
        )
        is DegreeScaleQuestion -> DegreeScaleTemplate(
            selected, questionItem, onSelect, onNext, stayOnSelect = isFromResult, navController = navController
        )
        is LikertScaleQuestion -> DegreeScaleComponent(
            options = questionItem.answers,
            model = selected,
            onNavigateNext = onNext,
            navController = navController,
            stayOnSelect = isFromResult,
            onOptionSelected = onSelect
        )
        // The faces run from worst to best, as the question's answers do by their order
        is EmojiScaleQuestion -> EmojiScaleTemplate(
            selected,
            questionItem.answers.mapIndexed { i, answer -> answer.copy(emoji = EmojiRating.entries.getOrNull(i)) },
            onSelect, onNext, isFromResult, navController
        )
        is YesNoScaleQuestion -> YesNoTemplate(selected, questionItem, onSelect, onNext, isFromResult)
        is NumericScaleQuestion -> NumericScaleTemplate(
            questionnaireTitle = questionItem.valueLabel,
            initialValue = selected?.answer,
            saveValue = { viewModel.handleValueScale(it, questionItem, questionItem.minValue, questionItem.maxValue) },
            minValue = questionItem.minValue,
            maxValue = questionItem.maxValue,
            decimPlaces = questionItem.numberOfDecimalPlaces,
            idVar = questionItem.id
        )
        is RulerScaleQuestion -> SliderScaleTemplate(
            title = questionItem.question,
            onValueChange = { viewModel.handleValueScale(it, questionItem, questionItem.minValue, questionItem.maxValue) },
            minValue = questionItem.minValue,
            maxValue = questionItem.maxValue,
            decimals = questionItem.numberOfDecimalPlaces,
            key = questionItem.id
        )
        is TimeQuestion -> TimePickerTemplate(
            question = questionItem,
            onOptionSelected = { viewModel.handleTimeQuestion(it, questionItem, questionItem.minTime, questionItem.maxTime) },
            flag = isFromResult,
            key = questionItem.id
        )
    }
}
