package com.example.apputente.common.helpers

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.exercise.ExerciseSubmissionDTO

import retrofit2.Response

/**
 * exerciseId is sent as physicalExerciseId. The patient ID is null when no patient is set.
 */
internal suspend fun startExerciseRequest(
    prescriptionId: String?,
    exerciseId: String?,
    dateNow: String?,
    apiManager: APIManager
): Response<ApiResponse<Unit>> {
    logInfo("ExerciseHelper - starExercise - Attempting API Call")

    // Callers must pass a non-null prescriptionId. Otherwise the !! below throws
    // NullPointerException instead of returning null.
    return if (prescriptionId != null) {
        // Preparar el DTO con los datos actuales
        val exerciseSubmission = ExerciseSubmissionDTO(
            planPatientId = prescriptionId,
            physicalExerciseId = exerciseId,
            submissionDateTime = dateNow ?: ""
        )

        // Llamar a la API para iniciar el ejercicio
        apiManager.startExercise(ExerciseHelper.patient?.patientId, exerciseSubmission)
    } else {
        null
    }!!
}
