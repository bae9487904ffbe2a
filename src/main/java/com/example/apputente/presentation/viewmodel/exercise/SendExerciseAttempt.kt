/*
 * Builds the submission payload from an exercise's form template, logs it as JSON, and sends it
 * through retryHandler. Each failure branch here throws, so the caller learns of a failure only
 * through the exception.
 */
package com.example.apputente.presentation.viewmodel.exercise

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.data.models.local.exercises.HealthPrescriptionExercisePlan
import com.google.gson.Gson

internal suspend fun ExerciseSessionResumeViewModel.sendExerciseAttempt(
    exercise: HealthPrescriptionExercisePlan,
    patientId: String
) {
    val dto = questionnaireRepository.mapToQuestionnaireSubmissionRequestDTO(
        patientId,
        exercise.formTemplate
    )
    // A null payload ends the attempt with an exception before any request is made, and
    // allSubmittedSuccessfully turns that exception into false.
    if (dto == null) {
        logError("ExerciseSessionResumeViewModel - sendExerciseToApi - Failed to build requestDTO. Aborting submission.")
        throw Exception("ExerciseSessionResumeViewModel - sendExerciseToApi - Invalid requestDTO")
    }
    logInfo("Payload API: ${Gson().toJson(dto)}")
    // Both onError and onMaxRetriesReached throw rather than return, so a rejected or exhausted
    // submission ends as an exception.
    retryHandler.executeWithRetry(
        apiCall = { submitQuestionnaireRequest(dto) },
        onSuccess = ::logSubmissionSuccess,
        onError = { error ->
            ErrorHandler.handleApiError(error, this)
            throw Exception("ExerciseSessionResumeViewModel - sendExerciseToApi - API Error: $error")
        },
        onMaxRetriesReached = {
            throw Exception("ExerciseSessionResumeViewModel - sendExerciseToApi - Max retries reached")
        }
    )
}
