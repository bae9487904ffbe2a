/*
 * Submits a finished questionnaire. It reads the form template and the prescription/event-hub list
 * from the given view models, checks for a patient id, then lets the network manager either pass a
 * failure to ErrorHandler or hand everything to sendQuestionnaireBatch. The caller's NavController
 * goes to the batch call unchanged. Problems found here become BADREQUEST or GLOBALERROR
 * responses, and the loader is hidden on the main thread when the attempt ends.
 */
package com.example.apputente.presentation.viewmodel.questionnaire

import androidx.navigation.NavController

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.configuration.extensions.logWarning
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends because the finally block switches to Dispatchers.Main, so it must run inside a
 * coroutine.
 */
internal suspend fun CoroutineScope.sendQuestionnaireFunction(
    viewModel: QuestionnaireResultViewModel,
    questionnaireViewModel: QuestionnaireViewModel,
    synchronizedViewModel: SynchronizeViewModel,
    navController: NavController
) {
    logInfo("QuestionnaireResultViewModel - sendQuestionnaire - Starting to send the questionnaire")

    val currentFormTemplate = questionnaireViewModel.questionnaireVisualModel
    // Read once, so the batch gets the list as it stood when sending started.
    val eventHub = synchronizedViewModel.listOfPrescriptionIdAndEventHub.value

    // Returns before the try block, so a missing template reports no error and the loader is
    // not hidden here.
    if (currentFormTemplate == null ) {
        logWarning("QuestionnaireResultViewModel - sendQuestionnaire Form template is null")
        return
    }

    try {
        // Patient-Id beziehen
        val patientId = PatientManager.patient?.patientId
        if (patientId != null) {
            // Aufruf einer Funktion, die mit einem Lambda die Netzwerkverbindung prüft
            // und den Fehlerhandler bzw. die Abschicken-Funktion ausführt.
            viewModel.networkManager.checkNetworkAndHandleError(
                onError = { apiResponse ->
                    ErrorHandler.handleApiError(apiResponse, viewModel)
                },
                onSuccess = {
                    sendQuestionnaireBatch(
                        scope = this,
                        model = viewModel,
                        listOfPrescriptionIdAndEventHub = eventHub,
                        patientId = patientId,
                        formTemplate = currentFormTemplate,
                        questionnaireViewModel = questionnaireViewModel,
                        synchronizedViewModel = synchronizedViewModel,
                        navController = navController
                    )
                }
            )
        } else {
            logError("QuestionnaireResultViewModel - sendQuestionnair Patient ID is null")
            // A missing patient is reported as a bad request directly rather than thrown, so the
            // catch block does not turn it into a global error.
            ErrorHandler.handleApiError(APIResponseEnum.BADREQUEST, viewModel)
        }
    } catch (e: Exception) {
        logError("Exception while submitting questionnaire: $e")
        // Exceptions thrown synchronously by the network check or the batch call end up here as a
        // generic error.
        ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, viewModel)
    } finally {
        // Runs on every path past the template check, whether sending succeeded, failed or threw.
        withContext(Dispatchers.Main) { hideLoaderCallback() }
    }
}
