/*
 * Looks up an exercise plan by the given id and publishes one StartExerciseModel for each exercise
 * prescription in it to the view model's list state. Entries in the plan that are not
 * ExercisePrescriptionModel are dropped. Each parameter becomes a detail row whose unit text
 * ExerciseHelper derives from the parameter code.
 */
package com.example.apputente.presentation.viewmodel.exercise

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.data.models.local.business.Prescriptions.ExercisePlanPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.ExercisePrescriptionModel
import com.example.apputente.data.models.local.exercises.StartExerciseDetailModel
import com.example.apputente.data.models.local.exercises.StartExerciseModel

internal class LoadHistoryExerciseDataAction(val prescriptionId : String, private val viewModel: StartExerciseViewModel) {
    suspend operator fun invoke() {
        logInfo("InitialExerciseViewModel - prescriptionId: $prescriptionId")
        val prescription: ExercisePlanPrescriptionModel? = ExerciseHelper.findExercisePlanById(prescriptionId)
        logInfo("InitialExerciseViewModel - prescription: $prescription")
        // A missing plan and a plan whose prescriptions list is null both give an empty list here.
        val exercisePrescriptions = prescription?.prescriptions?.filterIsInstance<ExercisePrescriptionModel>()
            ?: emptyList()
        logInfo("InitialExerciseViewModel - _measurementSemDevices.value: $exercisePrescriptions")

        // When no plan is found, the list state is left as it was rather than cleared. A plan with
        // no exercise prescriptions sets an empty list.
        if (prescription != null) {
            viewModel._listStartExerciseModel.value = exercisePrescriptions.map {
                // id holds the plan's prescriptionId, while prescriptionId holds the exercise's
                // own id. A null code or description becomes an empty string, and the unit is then
                // looked up for that empty code.
                StartExerciseModel(
                    id = prescription.prescriptionId,
                    prescriptionId = it.prescriptionId,
                    name = it.name,
                    imageUrl = it.imageUrl,
                    objective = it.goal,
                    instructions = it.instructions,
                    isCompleted = null,
                    detailList = it.parameters.map { exerciseDetail ->
                        StartExerciseDetailModel(
                            type = exerciseDetail.code ?: "",
                            name = exerciseDetail.description ?: "",
                            value = exerciseDetail.value,
                            unit= ExerciseHelper.exerciseParameterUnitText(exerciseDetail.code ?: "")
                        )
                    }
                )
            }
        }
    }
}
