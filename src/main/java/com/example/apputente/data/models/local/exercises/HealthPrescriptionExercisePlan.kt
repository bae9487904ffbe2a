package com.example.apputente.data.models.local.exercises

import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.data.models.dto.patient.HealthPrescriptionTypePublicDTO
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.example.apputente.data.models.visualModels.QuestionnaireVisualModel

/**
 * Aggregated exercise plan for a health prescription.
 *
 * Notes on nullability:
 * - `devices`, `groupMeasurement`, `formTemplate` and `startExerciseModel` are
 *   nullable because different prescription types carry different data.
 */
data class HealthPrescriptionExercisePlan(
    val prescriptionType: HealthPrescriptionTypePublicDTO,
    val devices: IWearable? = null,
    val groupMeasurement: List<ManualGroupMeasurement>? = null,
    val formTemplate: QuestionnaireVisualModel? = null,
    val startExerciseModel: StartExerciseModel? = null
)
