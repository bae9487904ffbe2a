/*
 * Runs the start-plan setup inside a database transaction and logs the resulting plan id.
 * Exceptions are logged and not rethrown, so callers continue without a failure signal.
 */
package com.example.apputente.common.helpers

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo

internal suspend fun saveStartExercisePlan(prescriptionId: String?) {
    try {
        ExerciseHelper.databaseManager.runSuspendableTransaction {
            saveStartExercisePlanInTransaction(prescriptionId)
        }
        logInfo("ExerciseHelper - saveStarExercisePlan - Plan saved successfully with ID ${ExerciseHelper.exercisePlanId}")
    } catch (e: Exception) {
        logError("ExerciseHelper - saveStarExercisePlan - Error: ${e.message}")

    }
}
