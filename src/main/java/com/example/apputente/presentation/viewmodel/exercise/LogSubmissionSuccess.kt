/*
 * Logs the result of a questionnaire submission and serves as the onSuccess callback in
 * sendExerciseAttempt.
 */
package com.example.apputente.presentation.viewmodel.exercise

import com.example.apputente.common.configuration.extensions.logInfo

internal fun logSubmissionSuccess(result: Unit?) {
    logInfo("ExerciseSessionResumeViewModel - sendExerciseToApi - Questionnaire submission success: $result")
}
