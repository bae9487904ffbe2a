/*
 * Reports one exercise's completion to the backend and, once the server accepts it, stores the
 * updated exercise locally. runFinishExerciseElement builds an ExerciseSubmissionDTO inside the
 * retry handler's apiCall lambda and sends it for the patient held in ExerciseHelper. The retry
 * handler then calls one of three callbacks: a local save on success, or an ErrorHandler report
 * through the given view model on error or when retries run out.
 */
package com.example.apputente.common.helpers

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.data.models.dto.exercise.ExerciseSubmissionDTO
import com.example.apputente.data.models.local.exercises.StartExerciseModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun runFinishExerciseElement(
    exercisePrescriptionId: String?, retryHandler: RetryHandler,
    status: String,
    exerciseId: String,
    apiManager: APIManager,
    isLast: Boolean?,
    updatedExercise: StartExerciseModel, viewModel: BaseViewModel
){
    logInfo("ExerciseHelper - finishExercise - Initialize API call ${exercisePrescriptionId}")
    // Captured once before the retry call, so every attempt the retry handler makes submits the
    // same timestamp rather than a fresh one.
    val dateNow = Instant.now().toString()
    retryHandler.executeWithRetry(
        apiCall = {
            logInfo("ExerciseHelper - finishExercise - Attempting API Call")
            val body = ExerciseSubmissionDTO(
                planPatientId = exercisePrescriptionId!!,
                physicalExerciseId = exerciseId,
                submissionDateTime = dateNow,
                statusCode = status
            )
            apiManager.finishExercise(ExerciseHelper.patient?.patientId,body)
        },
        onSuccess = { result ->
            logInfo("ExerciseHelper - finishExercise - Success: $result")
            CoroutineScope(Dispatchers.IO).launch {
                // Runs in a new IO scope with no parent job, so this function does not wait for
                // the save, and the save is not cancelled along with the caller's coroutine;
                // isLast is passed through unchanged.
                ExerciseHelper.saveExercises(updatedExercise, isLast)
            }
        },
        onError = { exception ->
            logError("ExerciseHelper - finishExercise - Error failed: $exception")
            ErrorHandler.handleApiError(exception,viewModel)

        },
        onMaxRetriesReached = {
            logError("ExerciseHelper - finishExercise - Max retries reached")
            ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR,viewModel)
        }
    )
}
