/*
 * Builds a questionnaire view model from a prescription and its question and answer details, then
 * tracks the selected answers and which questions are shown. Top-level questions are the
 * prescription questions with no show conditions. Their subquestions become visible recursively
 * when the parent's selected answers satisfy the subquestion's condition chain. visibleQuestions
 * is rebuilt on every read, so answeredQuestions and getQuestionNumber reflect each change that
 * selectAnswer makes to a question's selectedAnswers. currentQuestionID is Compose state, so
 * composables reading it recompose when it is reassigned.
 */
package com.example.apputente.data.models.visualModels

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.example.apputente.common.configuration.enums.QuestionnaireCodeEnum
import com.example.apputente.common.configuration.extensions.conditionChainIsSatisfied
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.QuestionnaireHelper
import com.example.apputente.data.models.local.business.Prescriptions.QuestionnairePrescriptionModel
import pt.jalderel.spms.telemonitsns.R

/**
 * questions holds only top-level questions, and subquestions are reached through each question's
 * subQuestions.
 */
class QuestionnaireVisualModel(
    val id: String,
    val name: String,
    val introduction: String,
    val introductionImage: Int,
    val goal: String,
    val instructions: String,
    currentQuestionIDInit: String? = null,
    val type: QuestionnaireCodeEnum,
    var score: Float? = null,
    private val questions: List<QuestionVisualModel>
) {

    companion object {
        /**
         * Each rendered question is mapped with the full details lists, while currentQuestionID
         * and score keep their null defaults.
         */
        fun from(
            questionsDetails: List<QuestionDetails>,
            answersDetails: List<AnswerDetails>,
            questionnaire: QuestionnairePrescriptionModel,
            context: Context
        ): QuestionnaireVisualModel {

            logInfo("Mapping QuestionnairePrescriptions id=${questionnaire.prescriptionId}")

            // Title, description and icon come from the questionnaire type.
            val resources = QuestionnaireHelper.getQuestionnaireResources(questionnaire.type, context)

            // Conditional prescription questions are dropped at this level, so they can only
            // appear through a parent's subQuestions.
            val questionsToRender = questionnaire.questions.filter { it.showConditions.isEmpty() }

            return QuestionnaireVisualModel(
                id = questionnaire.prescriptionId,
                name = resources.title ?: questionnaire.name, // Use resources.title if available, otherwise fallback to name
                introduction = resources.description,
                introductionImage = resources.iconDrawable,
                goal = context.getString(R.string.questionnaire_title),
                instructions = context.getString(R.string.questionnaire_info),
                type = questionnaire.type,
                questions = questionsToRender.map { questionPrescription ->
                    QuestionVisualModel.from(
                        questionPrescription,
                        questionsDetails,
                        answersDetails
                    )
                }
            )
        }
    }

    // ==================== TRACKING DE PERGUNTA ATUAL ========================

    var currentQuestionID by mutableStateOf(currentQuestionIDInit)

    // ==================== PERGUNTAS RESPONDIDAS (PAI) ========================

    val answeredParentQuestions: List<QuestionVisualModel>
        get() = questions.filter { it.selectedAnswers.isNotEmpty() }

    // retornando a quantidade de perguntas pai
    val maxParentQuestions: Int get() = questions.size

    // ==================== PERGUNTAS RESPONDIDAS (INCLUINDO SUBPERGUNTAS) ========================

    val answeredQuestions: List<QuestionVisualModel>
        get() = visibleQuestions.filter { it.selectedAnswers.isNotEmpty() }

    // ==================== FUNÇÕES AUXILIARES ========================

    fun selectAnswer(question: QuestionVisualModel, selectedAnswer: AnswerVisualModel?, multipleAnswerSelection: Boolean = false) {

        // A null answer clears every selection for the question in both single and multiple mode.
        if (selectedAnswer == null) {
            question.selectedAnswers = emptyList()
            return
        }

        // Multiple mode toggles by id: with [A, B] selected, choosing B leaves [A], and choosing C
        // gives [A, B, C].
        if (multipleAnswerSelection) {
            val currentSelection = question.selectedAnswers

            // Se já está selecionado, desseleciona
            if (currentSelection.any { it.id == selectedAnswer.id }) {
                question.selectedAnswers = currentSelection.filter { it.id != selectedAnswer.id }
            } else {
                // Se não está selecionado, adiciona
                question.selectedAnswers = currentSelection + selectedAnswer
            }
        } else {
            // Single mode replaces the previous selection, even when the same answer is chosen
            // again.
            question.selectedAnswers = listOf(selectedAnswer)
        }
    }

    /**
     * Depth-first, a node is matched before its children are searched, and the result is the list
     * of indexes. For example, the second subquestion of the first question yields [0, 1], and an
     * id found nowhere yields null.
     */
    private fun findQuestionPath(questions: List<QuestionVisualModel>, id: String, currentPath: List<Int> = emptyList()): List<Int>? {
        questions.forEachIndexed { index, q ->
            val path = currentPath + index
            if (q.id == id) return path
            val subPath = findQuestionPath(q.subQuestions, id, path)
            if (subPath != null) return subPath
        }
        return null
    }

    /**
     * Only visible questions are searched, so the id of a hidden subquestion gives null.
     */
    fun getQuestionNumber(id: String): String? {
        return visibleQuestions.find { it.id == id }?.questionNumber
    }

    /**
     * Each top-level question is followed by its visible descendants in depth-first order.
     */
    val visibleQuestions: List<QuestionVisualModel>
        get() {
            val result = mutableListOf<QuestionVisualModel>()

            // Adicionar todas as questões principais
            questions.forEach { q ->
                result.add(q)
                appendVisibleSubQuestions(q, result)
            }

            return result
        }

    private fun appendVisibleSubQuestions(parent: QuestionVisualModel, list: MutableList<QuestionVisualModel>) {
        // Para cada subquestão, verificar se deve ser mostrada
        if (parent.subQuestions.isNotEmpty()) {
            // A hidden subquestion is skipped together with its whole subtree, even where deeper
            // subquestions have no conditions.
            parent.subQuestions.forEach { subQ ->
                // Verificar se a subquestão deve ser mostrada baseada em suas condições
                if (shouldShowSubQuestion(subQ, parent)) {
                    list.add(subQ)
                    // Recursivamente adicionar subquestões desta subquestão
                    appendVisibleSubQuestions(subQ, list)
                }
            }
        }
    }

    // Função auxiliar para verificar se uma subquestão deve ser mostrada
    private fun shouldShowSubQuestion(subQuestion: QuestionVisualModel, parentQuestion: QuestionVisualModel): Boolean {
        // Se não há condições, sempre mostrar
        if (subQuestion.showConditions.isEmpty()) {
            return true
        }

        // Para cada resposta selecionada na questão pai, verificar se satisfaz as condições
        return parentQuestion.selectedAnswers.any { selectedAnswer ->
            when {
                // Answer text that parses as a number is tested numerically, for example "37,5"
                // becomes 37.5f. If the parent has no selected answers, any returns false, so
                // every conditional subquestion stays hidden.
                isFloat(selectedAnswer.answer) -> {
                    val numericValue = selectedAnswer.answer?.trim()?.replace(',', '.')?.toFloatOrNull()
                    numericValue != null && numericValue.conditionChainIsSatisfied(
                        subQuestion.showConditions
                    )
                }
                else -> {
                    // Non-numeric answers are tested through their value field, not through the
                    // answer text.
                    selectedAnswer.value.conditionChainIsSatisfied(subQuestion.showConditions)
                }
            }
        }
    }

    /**
     * Trimming and replacing commas accepts " 2,5 ", while null or blank text gives false.
     */
    fun isFloat(value: String?): Boolean =
        value?.trim()?.replace(',', '.')?.toFloatOrNull() != null
}
