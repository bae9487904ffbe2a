/*
 * Deletes the plan whose id ExerciseHelper holds, and does nothing when no id is set.
 */
package com.example.apputente.common.helpers

internal suspend fun rollbackExercisePlan() {
    ExerciseHelper.exercisePlanId?.let { planId ->
        ExerciseHelper.databaseManager.exercisePlanRecordRepository.deleteExercisePlanById(planId)
    }
}
