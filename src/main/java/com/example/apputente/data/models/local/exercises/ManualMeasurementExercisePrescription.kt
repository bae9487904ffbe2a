/*
 * Groups a list of ManualMeasurement entries under one prescription id and type string.
 */
package com.example.apputente.data.models.local.exercises

data class ManualMeasurementExercisePrescription(
    val id: Int,
    val type: String,
    val manualMeasurementList: List<ManualMeasurement>
)
