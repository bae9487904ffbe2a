/*
 * Backs the exercise session summary screen. It loads one stored session by id into a StateFlow,
 * keeps a flag for the exit dialog, and handles leaving the screen. On submission it sends the
 * patient's questionnaires on the IO dispatcher, then finishes the exercise plan. Only if both
 * steps succeed does it clear the exercise data and navigate home. A global loader covers the
 * whole submission.
 */
package com.example.apputente.presentation.viewmodel.exercise

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.questionnaire.QuestionnaireRepository
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.historyManager.HistoryRecordManager
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManagerWrapper
import com.example.apputente.data.models.local.exercises.ExerciseSessionResumeModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ExerciseSessionResumeViewModel @Inject constructor(
    private val application: Application,
    internal val apiManager: APIManager,
    private val sessionManager: SessionManagerWrapper,
    internal val questionnaireRepository: QuestionnaireRepository,
    internal val networkManager: NetworkManager,
    internal val retryHandler: RetryHandler): BaseViewModel() {

    /**
     * Stays null until the coroutine in getExerciseResume stores the record. It also stays null if
     * that lookup throws, so observers must handle the empty state.
     */
    private val _exerciseSessionResumeModel = MutableStateFlow<ExerciseSessionResumeModel?>(null)
    val exerciseSessionResumeModel: StateFlow<ExerciseSessionResumeModel?> = _exerciseSessionResumeModel

    /**
     * navigateBack sets this to true when the screen was not reached from the history detail view,
     * and closeDialog sets it back to false.
     */
    private val _isExerDialogVisible = MutableStateFlow(false)
    val isExerDialogVisible: StateFlow<Boolean> = _isExerDialogVisible

    private val historyRecordManager = HistoryRecordManager()
    private val databaseManager = DatabaseManager.getInstance()

    /**
     * Returns as soon as the coroutine is launched, before the record is loaded, so callers read
     * the result from exerciseSessionResumeModel. A failed lookup is logged and leaves the
     * previous value unchanged.
     */
    suspend fun getExerciseResume(id: Int, previousPage: String) {
        viewModelScope.launch {
            try {
                _exerciseSessionResumeModel.value = historyRecordManager.getExerciseSessionById(id, application)
            } catch (e: Exception) {
                e.printStackTrace()
                logError("ExerciseSessionResumeViewModel - Erro ao obter o exercício: ${e.message}")
            }
        }
    }

    /**
     * Clearing runs in a launched coroutine while navigation happens right away, so the home route
     * can open before clearAllData completes.
     */
    fun navigateToHome(navController: NavController) {
        viewModelScope.launch {
            ExerciseHelper.clearAllData(isComplete = true)
        }
        navController.navigate("homeView/todayProgramView")
    }

    fun closeDialog() {
        _isExerDialogVisible.value = false
    }

    /**
     * Only the exact route "historyExerciseDetailView" pops the back stack. Any other previousPage
     * value, such as an empty string, opens the exit dialog instead of leaving.
     */
    fun navigateBack(previousPage: String, navController: NavController) {
        if (previousPage == "historyExerciseDetailView") {
            navController.popBackStack() // Voltar para a tela anterior
        } else {
            _isExerDialogVisible.value = true
        }
    }



    /**
     * The steps must run in this order: every questionnaire must submit before finishExercisePlan
     * is called. Data is cleared and navigation happens only after finishing reports success.
     */
    fun sendExerciseToApi(navController: NavController) {
        viewModelScope.launch {
            logInfo("ExerciseSessionResumeViewModel - sendExerciseToApi - Starting submission of all questionnaires before finishing exercise.")
            // The finally block below hides the loader. It also runs after the early return for a
            // missing patient and after any caught exception.
            LoaderHelper.showLoader()
            try {
                // If there is no patient, the flow stops before anything is submitted and reports
                // BADREQUEST.
                val patientId = PatientManager.getPatient()?.patientId ?: run {
                    logError("ExerciseSessionResumeViewModel - sendExerciseToApi - Patient ID is null. Aborting.")
                    ErrorHandler.handleApiError(APIResponseEnum.BADREQUEST, this@ExerciseSessionResumeViewModel)
                    return@launch
                }

                // Executa assíncronamente no IO Dispatcher
                val allSubmittedSuccessfully = withContext(Dispatchers.IO) {
                    this@ExerciseSessionResumeViewModel.allSubmittedSuccessfully(patientId = patientId)
                }

                // A false result is turned into an exception so the catch below reports it as
                // GLOBALERROR and the plan is never finished.
                if (!allSubmittedSuccessfully) {
                    throw Exception("One or more questionnaires failed to submit. Aborting exercise finalization.")
                }

                logInfo("ExerciseSessionResumeViewModel - sendExerciseToApi - All questionnaires submitted successfully. Proceeding to finish exercise...")
                val successFinishExercise = ExerciseHelper.finishExercisePlan(
                    viewModel = this@ExerciseSessionResumeViewModel,
                    apiManager = apiManager,
                    networkManager = networkManager,
                    retryHandler = retryHandler
                )

                if (successFinishExercise) {
                    showDialog(DialogState.EXERCISE_SUCCESS)
                    logInfo("ExerciseSessionResumeViewModel - sendExerciseToApi - Exercise finalized successfully. Clearing data and navigating...")
                    ExerciseHelper.clearAllData(isComplete = true)
                    // **Certifique-se de navegar na thread principal**
                    withContext(Dispatchers.Main) {
                        // The launch already starts on viewModelScope's dispatcher, but this makes
                        // sure navigation runs on the Main dispatcher after the earlier IO work.
                        navController.navigate("homeView/todayProgramView")
                    }
                } else {
                    // A false finish result is only logged. No error is shown from here and the
                    // user stays on this screen.
                    logError("ExerciseSessionResumeViewModel - sendExerciseToApi - Failed to finalize exercise. No navigation will occur.")
                }
            } catch (e: Exception) {
                logError("ExerciseSessionResumeViewModel - sendExerciseToApi - Unhandled exception during questionnaire submission or exercise finalization: ${e.message}")
                ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, this@ExerciseSessionResumeViewModel)
            } finally {
                LoaderHelper.hideLoader()
            }
        }
    }
}
