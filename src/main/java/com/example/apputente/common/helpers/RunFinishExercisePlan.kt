/*
 * Tells the backend that the current exercise plan is finished and reports the outcome to the
 * caller through a shared boolean flag. The request body uses the plan prescription id and patient
 * id held in ExerciseHelper. On success, the retry handler's callbacks complete the plan locally
 * and set the flag to true. On error or exhausted retries, they set the flag to false and report
 * the failure through ErrorHandler.
 */
package com.example.apputente.common.helpers

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.data.models.dto.exercise.ExerciseSubmissionDTO
import com.example.apputente.presentation.viewmodel.BaseViewModel
import java.time.Instant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * success serves as an out-parameter that the callbacks below set to true or false.
 */
suspend fun runFinishExercisePlan(
    retryHandler: RetryHandler,
    viewModel: BaseViewModel,
    success: Ref.BooleanRef,
    apiManager: APIManager
) {
    // Taken once, outside apiCall, so every retried attempt sends the same submission time.
    val dateNow = Instant.now().toString()

    retryHandler.executeWithRetry(
        apiCall = {
            logInfo("ExerciseHelper - finishExercisePlan - Attempting API Call")
            val body = ExerciseSubmissionDTO(
                planPatientId = ExerciseHelper.exercisePlanPrescriptionId ?: "",
                submissionDateTime = dateNow
            )
            apiManager.finishExercisePlan(ExerciseHelper.patient?.patientId, body)
        },
        onSuccess = { result ->
            logInfo("ExerciseHelper - finishExercisePlan - Success: $result")
            CoroutineScope(Dispatchers.IO).launch {
                // Launched without being awaited, so success.element is set to true right after
                // the launch, possibly before completeExercisePlan has finished.
                ExerciseHelper.completeExercisePlan()
            }
            success.element = true
        },
        onError = { exception ->
            logError("ExerciseHelper - finishExercisePlan - Error failed: $exception")
            success.element = false
            ErrorHandler.handleApiError(exception, viewModel)
        },
        onMaxRetriesReached = {
            logError("ExerciseHelper - finishExercisePlan - Max retries reached")
            success.element = false
            ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, viewModel)
        }
    )
}
