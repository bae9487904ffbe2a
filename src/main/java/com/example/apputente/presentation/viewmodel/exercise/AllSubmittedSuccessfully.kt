/*
 * Submits, one by one in plan order, each exercise in
 * ExerciseHelper.healthPrescriptionExercisePlan that has a form template, and returns true only if
 * none of them failed.
 */
package com.example.apputente.presentation.viewmodel.exercise

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.common.services.api.ErrorHandler

internal suspend fun ExerciseSessionResumeViewModel.allSubmittedSuccessfully(patientId: String): Boolean {
    val questionnaireExercises = ExerciseHelper.healthPrescriptionExercisePlan
        .filter { it.formTemplate != null }
    // No exercise with a form template means there is nothing to send, which counts as success.
    if (questionnaireExercises.isEmpty()) return true

    for (exercise in questionnaireExercises) {
        try {
            networkManager.checkNetworkAndHandleError(
                onError = { error ->
                    ErrorHandler.handleApiError(error, this)
                    throw Exception("ExerciseSessionResumeViewModel - sendExerciseToApi - Network error: $error")
                },
                onSuccess = { sendExerciseAttempt(exercise, patientId) }
            )
        } catch (e: Throwable) {
            logError("Error submitting questionnaire: ${e.message}")
            // The first failure stops the loop, so the exercises after it are not sent.
            return false
        }
    }

    return true
}
