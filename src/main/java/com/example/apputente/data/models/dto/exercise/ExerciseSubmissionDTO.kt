/*
 * Carries one exercise submission; physicalExerciseId and statusCode default to null, so callers
 * may leave them out.
 */
package com.example.apputente.data.models.dto.exercise

data class ExerciseSubmissionDTO (
    val planPatientId: String,
    val physicalExerciseId: String? = null,
    val submissionDateTime: String,
    val statusCode: String? = null,
)
