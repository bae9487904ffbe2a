/*
 * Sends a filled questionnaire template to the backend as one submission per prescription. The
 * view model's repository maps the template into request objects, and any that map to null are
 * dropped. For each remaining request, in list order, the loader is shown and the request goes
 * through the view model's retry handler. A success hands off to onQuestionnaireSent with that
 * request's index. Errors and exhausted retries are reported through ErrorHandler.
 */
package com.example.apputente.presentation.viewmodel.questionnaire

import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.data.models.visualModels.QuestionnaireVisualModel
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds one questionnaire submission per prescription (or a single one when no prescription
 * is given) and sends each of them through the retry handler.
 *
 * Example:
 * - `sendQuestionnaireBatch(scope, vm, listOfPrescriptionIdAndEventHub, "patient-7", template, questionnaireVm, synchronizedVm, navController)`
 */
suspend fun sendQuestionnaireBatch(
    scope: CoroutineScope,
    model: QuestionnaireResultViewModel,
    listOfPrescriptionIdAndEventHub: List<Pair<String, Long>>,
    patientId: String,
    formTemplate: QuestionnaireVisualModel,
    questionnaireViewModel: QuestionnaireViewModel,
    synchronizedViewModel: SynchronizeViewModel,
    navController: NavController,
) {
    val repository = model.questionnaireRepository

    // With no prescriptions, a single request without a prescription id is built. Otherwise there
    // is one request per pair, so [("p1", 5), ("p2", 9)] yields requests for p1 and p2.
    val apiPayloads = if (listOfPrescriptionIdAndEventHub.isEmpty()) {
        listOf(
            repository.mapToQuestionnaireSubmissionRequestDTO(
                patientId,
                formTemplate
            )
        )
    } else {
        // Only the prescription id is used for mapping. The Long in each pair is ignored here, but
        // the whole pair list is still forwarded on success.
        listOfPrescriptionIdAndEventHub.map { (prescriptionId, _) ->
            repository.mapToQuestionnaireSubmissionRequestDTO(
                patientId,
                formTemplate,
                prescriptionId
            )
        }
    }

    if (apiPayloads.isEmpty()) {
        ErrorHandler.handleApiError(APIResponseEnum.BADREQUEST, model)
        return
    }

    // The mapper may return null, and those entries are removed first. Indices therefore count
    // only valid requests, so [a, null, b] gives b index 1.
    val validRequestDTOs = apiPayloads.filterNotNull()

    validRequestDTOs.forEachIndexed { index, requestDTO ->
        logInfo("Payload API: ${Gson().toJson(requestDTO)}")

        // The loader is UI state, so it is shown on the main dispatcher whatever dispatcher this
        // function runs on.
        withContext(Dispatchers.Main) {
            LoaderHelper.showLoader()
        }

        // Each request gets its own retry cycle. onError always forwards the response code to
        // ErrorHandler before logging, and only the log text differs for BADREQUEST. Reaching the
        // retry limit is reported as GLOBALERROR.
        model.retryHandler.executeWithRetry(
            apiCall = { model.submitQuestionnaireRequest(requestDTO) },
            onSuccess = { result ->
                onQuestionnaireSent(
                    result,
                    model,
                    listOfPrescriptionIdAndEventHub,
                    requestDTO,
                    formTemplate,
                    index,
                    validRequestDTOs,
                    questionnaireViewModel,
                    synchronizedViewModel,
                    navController
                )
            },
            onError = {
                ErrorHandler.handleApiError(it, model)

                if (it == APIResponseEnum.BADREQUEST) {
                    logError("Bad Request")
                } else {
                    logError("Error sending questionnaire: $it")
                }
            },
            onMaxRetriesReached = {
                ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, model)
            }
        )
    }
}
