/*
 * Holds a status code and a submission time string that may be null.
 */
package com.example.apputente.data.models.dto.daily

data class DailyExerciseStatus(
    val statusCode: String,
    val submissionDateTime: String?,
)
