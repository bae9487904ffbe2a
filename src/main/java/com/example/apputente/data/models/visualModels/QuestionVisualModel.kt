/*
 * Builds a Compose-observable visual model for one prescribed question and picks its concrete
 * subtype from the question's type string. The companion `from` looks up text details by the
 * question's code and converts sub-questions first. It packs the shared fields into a
 * QuestionBuilder and passes that builder to the subtype's constructor, together with answers
 * sorted by order and mapped through mapAnswers. The user's choice is kept in selectedAnswers,
 * which starts empty for every built question. A type with no matching branch falls back to this
 * base class with blank text.
 */
package com.example.apputente.data.models.visualModels

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import com.example.apputente.data.models.local.business.AnswerPrescriptionModel
import com.example.apputente.data.models.local.business.QuestionPrescriptionModel
import com.example.apputente.data.models.visualModels.QuestionTypes.BarrierScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.BorgScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.BorgScaleType
import com.example.apputente.data.models.visualModels.QuestionTypes.CustomWheelPickerVisualModel
import com.example.apputente.data.models.visualModels.QuestionTypes.DegreeScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.EmojiScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.LikertScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.NumericScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.RulerScaleQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.TimeQuestion
import com.example.apputente.data.models.visualModels.QuestionTypes.YesNoScaleQuestion

/**
 * Open so the scale and time question classes can extend it; each gets its common fields through
 * the QuestionBuilder constructor below.
 */
open class QuestionVisualModel(
    val id: String,
    val question: String,
    val description: String?,
    val instructions: String?,
    val questionNumber: String?,
    val order: Int,
    selectedAnswersInit: List<AnswerVisualModel> = listOf(),
    val subQuestions: List<QuestionVisualModel>,
    val showConditions: List<ShowCondition>
) {
    /**
     * Backed by mutableStateOf, so composables reading it recompose when the property is
     * reassigned. Since the value is a read-only List, a new selection means assigning a new list.
     */
    var selectedAnswers by mutableStateOf(selectedAnswersInit)


    /**
     * Used by subclasses. It copies every shared field from the builder and always starts with no
     * answers selected.
     */
    constructor(builder: QuestionBuilder) : this(
        id = builder.id,
        question = builder.question,
        description = builder.description,
        instructions = builder.instructions,
        questionNumber = builder.questionNumber,
        order = builder.order,
        selectedAnswersInit = emptyList(),
        subQuestions = builder.subQuestions,
        showConditions = builder.showConditions
    )

    companion object {
        // Details are joined to the question by code. If no detail has a matching code,
        // description becomes an empty string while shortDescription, instructions, title and
        // inputText stay null.
        fun from(
            question: QuestionPrescriptionModel,
            questionsDetails: List<QuestionDetails>,
            answersDetails: List<AnswerDetails>
        ): QuestionVisualModel {
            val questionId = question.questionId
            val questionType = question.type.uppercase()
            val description = questionsDetails.find { it.code == question.code }?.description ?: ""
            val shortDescription =
                questionsDetails.find { it.code == question.code }?.shortDescription
            val instructions = questionsDetails.find { it.code == question.code }?.instructions
            val title = questionsDetails.find { it.code == question.code }?.title
            val inputText = questionsDetails.find { it.code == question.code }?.inputText
            // Missing bounds default to 0. For example, a NUMERIC question with neither bound gets
            // the range 0.0..0.0 and a default value of 0.0, since the default is always the
            // minimum.
            val min = question.minValue ?: 0
            val max = question.maxValue ?: 0
            val step = 0
            // A non-null inputText overrides both fallback labels. numberOfDays is used only by
            // NUMERIC, and time only by TIMEHOURSMINUTES.
            val numberOfDays = inputText ?: "Número de dias"
            val time = inputText ?: "Tempo"
            val showConditions = question.showConditions
            // Recursive and depth-first. Each sub-question is resolved against the same detail
            // lists, so nested questions get their text the same way as the parent.
            val subQuestions: List<QuestionVisualModel> =
                question.subQuestions.map { from(it, questionsDetails, answersDetails) }

            val builder = QuestionBuilder(
                questionId,
                title,
                description,
                instructions,
                subQuestions,
                showConditions,
                questionNumber = question.questionNumber,
                order = question.order
            )

            // Ascending sort by each answer's order, so answers are shown in that order no matter
            // how they arrived. Because sortedBy is stable, ties keep their input order.
            val listOfAnswers = question.answers.sortedBy { it.order}

            // The type was upper-cased, so "likert" and "Likert" both reach the LIKERT branch. The
            // two time branches differ in their wheels: hours 0–23 with minutes 0–59, or minutes
            // 0–59 with seconds 0–59. TIMESECOND always uses the fixed "Tempo" label. The else
            // branch drops the id and all text but keeps numbering, order, sub-questions and
            // conditions.
            return when (questionType) {
                "LIKERT" -> LikertScaleQuestion(
                    answers = mapAnswers(listOfAnswers, answersDetails),
                    builder = builder,
                )

                "NUMERIC" -> NumericScaleQuestion(
                    numberOfDecimalPlaces = 0,
                    minValue = min.toDouble(),
                    maxValue = max.toDouble(),
                    defaultValue = min.toDouble(),
                    valueLabel = numberOfDays,
                    builder = builder,
                )

                "BORG" -> BorgScaleQuestion(
                    answers = mapAnswers(listOfAnswers, answersDetails),
                    scaleType = BorgScaleType.MODIFIEDSCALE,
                    builder = builder,
                )

                "TIMEHOURSMINUTES" -> TimeQuestion(
                    minTime = min,
                    maxTime = max,
                    defaultValue = min.toFloat(),
                    valueLabel = time,
                    timeModels = listOf(
                        CustomWheelPickerVisualModel(text = "houras", pickerText = "h", min = 0, max = 23),
                        CustomWheelPickerVisualModel(text = "minutos", pickerText = "m", min = 0, max = 59)
                    ),
                    builder = builder,
                )

                "FACES" -> EmojiScaleQuestion(
                    answers = mapAnswers(listOfAnswers, answersDetails),
                    builder = builder,
                )

                "RULER" -> RulerScaleQuestion(
                    numberOfDecimalPlaces = 0,
                    minValue = min.toDouble(),
                    maxValue = max.toDouble(),
                    defaultValue = min.toDouble(),
                    builder = builder,
                )

                "TIMESECOND" -> TimeQuestion(
                    minTime = min,
                    maxTime = max,
                    defaultValue = min.toFloat(),
                    valueLabel = "Tempo",
                    timeModels = listOf(
                        CustomWheelPickerVisualModel(text = "minutos", pickerText = "m", min = 0, max = 59),
                        CustomWheelPickerVisualModel(text = "segundos", pickerText = "s", min = 0, max = 59)
                    ),
                    builder = builder,
                )

                "SCALE" -> DegreeScaleQuestion(
                    answers = mapAnswers(listOfAnswers, answersDetails),
                    builder = builder,
                )

                "YESNO" -> YesNoScaleQuestion(
                    answers = mapAnswers(listOfAnswers, answersDetails),
                    builder = builder,
                )

                "MULTISELECTION" -> BarrierScaleQuestion(
                    answers = mapAnswers(listOfAnswers, answersDetails),
                    builder = builder,
                )

                else -> QuestionVisualModel(
                    id = "",
                    question = "",
                    description = "",
                    instructions = "",
                    questionNumber = question.questionNumber,
                    order = question.order,
                    selectedAnswersInit = emptyList(),
                    subQuestions = subQuestions,
                    showConditions = showConditions
                )
            }
        }

        // Each answer takes its text from the detail with the same code, or "" if none matches.
        // Its value is parsed as a float, so "3" becomes 3.0f and a non-numeric value becomes 0f.
        private fun mapAnswers(
            listOfAnswers: List<AnswerPrescriptionModel>,
            answersDetails: List<AnswerDetails>
        ): List<AnswerVisualModel> {
            return listOfAnswers.map { answer ->
                val answerText = answersDetails.find { it.code == answer.code }?.description ?: ""
                val answerValue = answer.value.toFloatOrNull() ?: 0f
                AnswerVisualModel(answerText, answerValue)
            }
        }
    }

}
