/*
 * Holds Measurement entries, each a period code with its device, under an id and type.
 */
package com.example.apputente.data.models.local.exercises

data class MeasurementExercisePrescription(
    val id: Int,
    val type: String,
    val measurementList: List<Measurement>
)
