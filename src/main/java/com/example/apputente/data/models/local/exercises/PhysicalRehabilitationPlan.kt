/*
 * Bundles four optional prescription kinds into one plan; any of them may be null, so callers must
 * check each before reading it.
 */
package com.example.apputente.data.models.local.exercises

data class PhysicalRehabilitationPlan(
    val manualMeasurementExercisePrescription: ManualMeasurementExercisePrescription?,
    val questionnaireExercisePrescription: QuestionnaireExercisePrescription?,
    val measurementExercisePrescription: MeasurementExercisePrescription?,
    val exercisePrescription: ExercisePrescription?
)
