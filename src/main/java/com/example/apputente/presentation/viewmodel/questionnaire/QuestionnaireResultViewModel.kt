/*
 * Turns a finished questionnaire into either a saved exercise questionnaire followed by
 * back-navigation, or a background submission that records the result locally.
 * handleQuestionnaireResult picks the branch from a string type. The questionnaire branch hands
 * this view model to sendQuestionnaireFunction on an IO coroutine. saveQuestionnaire, which the
 * saveQuestionnaireAndFinish extension calls once per request, writes an info record through
 * DatabaseManager and then a history entry. Compose reads buttonText, while progress and isLoading
 * are exposed as observable state.
 */
package com.example.apputente.presentation.viewmodel.questionnaire

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.questionnaire.QuestionnaireRepository
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.common.historyManager.HistoryRecordManager
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.visualModels.QuestionnaireVisualModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * The repository, API, network and retry dependencies are internal rather than private so that
 * extension functions in this package, such as submitQuestionnaireRequest, can reach them.
 */
class QuestionnaireResultViewModel @Inject constructor(
    application: Application,
    internal val questionnaireRepository: QuestionnaireRepository,
    internal val apiManager: APIManager,
    internal val networkManager: NetworkManager,
    internal val retryHandler: RetryHandler
) : BaseViewModel() {

    /**
     * The Application is kept as the context, so no Activity reference is held by the view model.
     */
    val context: Application = application
    /**
     * Database access goes through the instance returned by DatabaseManager.getInstance rather
     * than an injected dependency.
     */
    private val databaseManager = DatabaseManager.getInstance()
    /**
     * Progress starts at 1f and is written only through this private flow, while observers get the
     * read-only progress view below.
     */
    private val _progress = MutableStateFlow(1f)
    val progress: StateFlow<Float> = _progress
    /**
     * Holds a string resource ID, not text; handleQuestionnaireResult switches it between the
     * questionnaire label and close, and Compose recomposes when it changes.
     */
    var buttonText = mutableStateOf(R.string.bottomText_questionnaireResult)
    /**
     * The loading flag starts as false and is observed through LiveData.
     */
    val isLoading = MutableLiveData(false)
    /**
     * createInfoRecord uses this manager to store the questionnaire history entry after the info
     * record exists.
     */
    private val historyRecordManager = HistoryRecordManager()

    /**
     * Handles the result of a questionnaire based on the result type.
     */
    fun handleQuestionnaireResult(
        questionnaireResultEnum: String,
        questionnaireViewModel: QuestionnaireViewModel,
        synchronizedViewModel: SynchronizeViewModel,
        navController: NavController,
    ) {
        // Only these two literal values are handled; any other string leaves the button text
        // unchanged and neither sends nor navigates.
        when (questionnaireResultEnum) {
            "QUESTIONNAIRE" -> {
                buttonText.value = R.string.bottomText_questionnaireResult
                // This call returns as soon as the IO coroutine is launched, so the log line below
                // runs before the submission finishes.
                sendQuestionnaire(questionnaireViewModel, synchronizedViewModel,navController)
                logInfo("Navigating to QUESTIONNAIRE")
            }
            "EXERCISE" -> {
                buttonText.value = R.string.close
                // The exercise path runs synchronously on the caller's thread: save, then clear,
                // then navigate back.
                sendQuestionnaireToExercise(
                    questionnaireViewModel = questionnaireViewModel,
                    navController = navController,
                )
                logInfo("Navigating to PHYSICAL_REHABILITATION")
            }
        }
    }

    /**
     * Handles navigation for exercise values and saves exercise questionnaire data.
     */
    private fun sendQuestionnaireToExercise(
        questionnaireViewModel: QuestionnaireViewModel,
        navController: NavController,
    ) {
        val questionnaireVisualModel = questionnaireViewModel.questionnaireVisualModel
        // The model is saved through ExerciseHelper before clearData is called on the
        // questionnaire view model.
        ExerciseHelper.saveExerciseQuestionnaire(questionnaireVisualModel)
        questionnaireViewModel.clearData()
        // Goes back to ExerciseHelper.startDestination instead of moving forward to the
        // today-program screen.
        previousNavigation(navController, ExerciseHelper.startDestination)
    }

    /**
     * Sends the questionnaire and saves the associated prescription and questionnaire data.
     * Launches a coroutine in the IO thread to handle the network call and database operations.
     */
    private fun sendQuestionnaire(
        questionnaireViewModel: QuestionnaireViewModel,
        synchronizedViewModel: SynchronizeViewModel,
        navController: NavController,
    ) {
        // Uses the IO dispatcher because the delegated work includes network and database calls,
        // and the job is cancelled together with viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            // Passes this view model in so the top-level function can use its internal members and
            // package extensions.
            sendQuestionnaireFunction(
                questionnaireViewModel = questionnaireViewModel,
                synchronizedViewModel = synchronizedViewModel,
                viewModel = this@QuestionnaireResultViewModel,
                navController = navController,
            )
        }
    }

    /**
     * Saves the questionnaire record to the database.
     * Determines if a prescription is present and associates it with the questionnaire.
     */
    internal suspend fun saveQuestionnaire(
        listOfTodayPrescriptions: List<Pair<String, Long?>>,
        prescriptionIdBd: String,
        questionnaireVisualModel: QuestionnaireVisualModel
    ) {
        // Only the emptiness of the list matters here; with no prescriptions today, the record is
        // stored with all three prescription links null.
        if (listOfTodayPrescriptions.isEmpty()) {
            createInfoRecord(null, null, null, questionnaireVisualModel)
        } else {
            // Looks up the prescription by the given API id; if no active prescription matches,
            // the safe calls yield nulls, giving the same unlinked record as the empty case.
            val prescription: Prescription? = databaseManager.prescriptionRepository.getActivePrescriptionByApiId(prescriptionIdBd)
            createInfoRecord(prescription?.prescriptionIdBd, prescription?.prescriptionId, prescription?.eventHubPrescriptionId, questionnaireVisualModel)
        }
    }

    private suspend fun createInfoRecord(
        prescriptionsID: Int?,
        prescriptionUUID: String?,
        eventHubPrescriptionId: Long?,
        questionnaireVisualModel: QuestionnaireVisualModel,
    ) {
        // The record is created as QUESTIONNAIRES with status SENT and no period code.
        val infoRecordId: Int = databaseManager.createInfoRecord(
            prescriptionId = prescriptionsID,
            prescriptionUUID = prescriptionUUID,
            eventHubPrescriptionId = eventHubPrescriptionId,
            type = "QUESTIONNAIRES",
            periodCode = null,
            status = "SENT"
        )
        // The new record's id is wrapped in a one-element list for the history save.
        historyRecordManager.saveQuestionnaire(listOf(infoRecordId), questionnaireVisualModel)
        logInfo("createInfoRecord: InfoRecordId created")
    }

}
