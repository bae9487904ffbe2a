/*
 * Starts one exercise by passing its plan id and exercise id to
 * ExerciseHelper.startExerciseElement. The view model and its API, network and retry collaborators
 * go along with them, and the attempt is logged before and after.
 */
package com.example.apputente.presentation.viewmodel.exercise

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.data.models.local.exercises.StartExerciseModel

internal class StartExerciseAction(private val exercise: StartExerciseModel, private val viewModel: StartExerciseViewModel) {
    suspend operator fun invoke() {
        try {
            logInfo("StartExerciseViewModel - startExercise - Starting exercise: ${exercise.name} (prescriptionId=${exercise.id}, exerciseId=${exercise.prescriptionId})")

            // The model's id is the plan id and its prescriptionId is the exercise id, matching
            // how LoadHistoryExerciseDataAction fills them.
            ExerciseHelper.startExerciseElement(
                prescriptionId = exercise.id,
                exerciseId = exercise.prescriptionId,
                viewModel = viewModel,
                apiManager = viewModel.apiManager,
                networkManager = viewModel.networkManager,
                retryHandler = viewModel.retryHandler
            )

            logInfo("StartExerciseViewModel - startExercise - Exercise '${exercise.name}' started successfully.")
        } catch (e: Exception) {
            logError("StartExerciseViewModel - startExercise - Failed to start exercise '${exercise.name}': ${e.message}")
        } finally {
            logInfo("StartExerciseViewModel - startExercise -  Finished attempt to start exercise '${exercise.name}'")
        }
    }
}
