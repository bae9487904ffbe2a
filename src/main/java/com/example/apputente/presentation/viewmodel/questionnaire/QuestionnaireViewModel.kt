/*
 * Holds one loaded questionnaire and moves through its visible questions one step at a time,
 * checking numeric and time answers before handing them to the model's selectAnswer.
 * loadQuestionnaire must run first: until it sets questionnaireVisualModel, the queries fall back
 * to index 0, false or null. The current position lives only in the model's currentQuestionID, so
 * every index is found again by searching visibleQuestions. Dialog and question visibility are
 * separate StateFlows set by the UI, and clearData drops the model so that a later load fetches it
 * again.
 */
package com.example.apputente.presentation.viewmodel.questionnaire

import android.app.Application
import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.example.apputente.business.questionnaire.QuestionnaireRepository
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.data.models.visualModels.AnswerVisualModel
import com.example.apputente.data.models.visualModels.QuestionVisualModel
import com.example.apputente.data.models.visualModels.QuestionnaireVisualModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class QuestionnaireViewModel @Inject constructor(
    application: Application,
    private val questionnaireRepository: QuestionnaireRepository
) : AndroidViewModel(application) {
    val context: Application = application

    // Expose the internal state for questionnaireVisualModel
    var questionnaireVisualModel by mutableStateOf<QuestionnaireVisualModel?>(null)
        private set

    val selectedOptions = mutableMapOf<Int, MutableList<String>>()
    /**
     * A Compose snapshot map, so reads during composition recompose on change; clearData empties
     * it together with selectedOptions.
     */
    private val subQuestionSelections = mutableStateMapOf<Int, String>()

    private val _isDialogVisible = MutableStateFlow(false)
    val isDialogVisible: StateFlow<Boolean> = _isDialogVisible.asStateFlow()

    // Dialog state, exposed read-only
    private val _dialogState = MutableStateFlow(DialogState.NONE)
    val dialogState: StateFlow<DialogState> = _dialogState

    private val _isQuestionVisible = MutableStateFlow(true)
    val isQuestionVisible: StateFlow<Boolean> = _isQuestionVisible.asStateFlow()

    /**
     * Starts at 0, so the first nextQuestion call always passes the debounce check. Only
     * nextQuestion is debounced; previousQuestion is not.
     */
    private var lastClickTime = 0L
    private val debounceTime = 300L // Set debounce time to 300ms


    // Loads the questionnaire once and selects its first visible question
    fun loadQuestionnaire(questionnaireID: String?) {
        viewModelScope.launch {
            // Does nothing for a null or empty ID, or when a model is already loaded. Repeat
            // calls, such as on recomposition, therefore keep the current answers until clearData
            // resets the model.
            if (!questionnaireID.isNullOrEmpty() && questionnaireVisualModel == null) {
                Log.d("OnboardingQuestionnaireViewModel", "loadQuestionnaire - questionnaireID: $questionnaireID")
                questionnaireVisualModel = questionnaireRepository.getQuestionnaireByID(questionnaireID)
                // Set the first question as the current question
                questionnaireVisualModel?.currentQuestionID = questionnaireVisualModel?.visibleQuestions?.firstOrNull()?.id
            }
        }
    }

    /**
     * Only logs; it changes no state.
     */
    fun updateProgress(index: Int) {
        Log.d("QuestionnaireVM", "Progress updated to: $index")
    }

    /**
     * handleValueScale and handleTimeQuestion pass null here to clear a question's answer.
     */
    fun handleSelectedChoice(selectedOption: AnswerVisualModel?, question: QuestionVisualModel, multipleAnswerSelection: Boolean = false) {
        questionnaireVisualModel?.selectAnswer(question, selectedOption, multipleAnswerSelection)
    }

    /**
     * Both bounds are inclusive and the original string is stored, not the parsed number. For
     * example, "7.5" with range 1 to 10 is kept, while "abc" or "11" clears the answer.
     */
    fun handleValueScale(selectedOption: String, question: QuestionVisualModel, minValue: Number, maxValue: Number) {
        val numericOption = selectedOption.toDoubleOrNull()
        if (numericOption == null || numericOption < minValue.toDouble() || numericOption > maxValue.toDouble()) {
            // Clear the answer if not numeric or outside range
            handleSelectedChoice(null, question)
        } else {
            // Update the answer if valid
            handleSelectedChoice(AnswerVisualModel.from(selectedOption), question)
        }
    }

    /**
     * Bounds are inclusive and compared as Double. For example, 90 with range 30 to 120 is stored,
     * while 150 clears the answer.
     */
    fun handleTimeQuestion(seconds: Int, question: QuestionVisualModel, minValue: Number, maxValue: Number) {
        if (seconds < minValue.toDouble() || seconds > maxValue.toDouble()) {
            // Clear the answer if outside range
            handleSelectedChoice(null, question)
        } else {
            // Update the answer if valid
            handleSelectedChoice(AnswerVisualModel.from(seconds), question)
        }
    }

    fun getCurrentQuestionIndex(): Int {
        val currentQuestionID = questionnaireVisualModel?.currentQuestionID ?: return 0
        // indexOfFirst gives -1 when currentQuestionID is not among the visible questions. In that
        // case isFirstQuestion returns false, and nextQuestion moves to index 0.
        return questionnaireVisualModel?.visibleQuestions?.indexOfFirst { it.id == currentQuestionID } ?: 0
    }

    fun getCurrentQuestion(): QuestionVisualModel? {
        val currentQuestionID = questionnaireVisualModel?.currentQuestionID
        return questionnaireVisualModel?.visibleQuestions?.find { it.id == currentQuestionID }
    }

    /**
     * With 3 visible questions at index 1, a tap moves to index 2; at index 2 the check 3 < 3
     * fails and the position stays. Taps within 300 ms of the last accepted tap are dropped.
     */
    fun nextQuestion() {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime > debounceTime) {
            // Updated even when no move follows, so any accepted tap starts a new 300 ms window.
            lastClickTime = currentTime
            // Ignore clicks that arrive within the debounce window
            val visibleQuestions = questionnaireVisualModel?.visibleQuestions
            val currentIndex = getCurrentQuestionIndex()
            if (questionnaireVisualModel?.visibleQuestions != null && visibleQuestions != null && currentIndex + 1 < visibleQuestions.size) {
                questionnaireVisualModel?.currentQuestionID = visibleQuestions[currentIndex + 1].id
            }
        }
    }

    fun previousQuestion() {
        val visibleQuestions = questionnaireVisualModel?.visibleQuestions
        if (visibleQuestions != null) {
            val currentIndex = getCurrentQuestionIndex()
            // An index of 0, or -1 for an ID not in the visible list, leaves the position
            // unchanged.
            if (currentIndex > 0) {
                questionnaireVisualModel?.currentQuestionID = visibleQuestions[currentIndex - 1].id
            }
        }
    }

    fun isFirstQuestion(): Boolean {
        val currentIndex = getCurrentQuestionIndex()
        return currentIndex == 0
    }

    fun hasNext(): Boolean {
        val visibleQuestions = questionnaireVisualModel?.visibleQuestions
        if (visibleQuestions != null) {
            val currentIndex = getCurrentQuestionIndex()
            // If the current ID is not visible, the index is -1, and this returns true for any
            // non-empty list.
            return currentIndex + 1 < visibleQuestions.size
        }
        return false
    }

    /**
     * True only when every visible question has at least one selected answer. An empty list counts
     * as finished, but a missing model does not.
     */
    fun finished(): Boolean {
        val visibleQuestions = questionnaireVisualModel?.visibleQuestions
        if (visibleQuestions != null) {
            if (visibleQuestions.isEmpty()) {
                return true // Return true if there are no questions
            }
            for (question in visibleQuestions) {
                val selectedAnswers = question.selectedAnswers
                if (selectedAnswers.isEmpty()) {
                    return false // Return false if any question is unanswered
                }
            }
            return true // Return true if all questions are answered
        } else {
            return false
        }
    }

    // Shows or hides the dialog
    fun setDialogVisibility(isVisible: Boolean) {
        _isDialogVisible.value = isVisible
    }

    // Updates the current dialog state
    fun setDialogState(newState: DialogState) {
        _dialogState.value = newState
    }

    fun setQuestionVisibility(isVisible: Boolean) {
        _isQuestionVisible.value = isVisible
    }

    /**
     * Dialog flows, question visibility and the debounce timer are left as they are. Only the
     * answer maps and the model are reset, which lets loadQuestionnaire fetch again.
     */
    fun clearData() {
        selectedOptions.clear()
        subQuestionSelections.clear()
        questionnaireVisualModel = null
    }

    fun getAnsweredQuestionsString(): String {
        // Shows answered parent questions against the model's maximum, for example "3/10".
        return "${questionnaireVisualModel?.answeredParentQuestions?.size}/${questionnaireVisualModel?.maxParentQuestions}"
    }

    fun getAnswerOfQuestion(question: QuestionVisualModel): String {
        return question.selectedAnswers.joinToString("\n") {
            // A non-empty text answer wins; otherwise the value is converted with toInt, dropping
            // any fraction. Several selected answers are joined one per line.
            if (!it.answer.isNullOrEmpty()) it.answer!! else it.value.toInt().toString()
        }
    }

    fun getAnsweredQuestionsCount(): Int {
        // Counts answeredQuestions, not the parent-question set used by
        // getAnsweredQuestionsString, and returns 0 when no model is loaded.
        return questionnaireVisualModel?.answeredQuestions?.size ?: 0
    }
}
