/*
 * Logs the successful start-exercise result as an info message.
 */
package com.example.apputente.common.helpers

import com.example.apputente.common.configuration.extensions.logInfo

internal suspend fun logStartExerciseSuccess(unit: Unit) {
    logInfo("ExerciseHelper - starExercise - Success: $unit")
}
