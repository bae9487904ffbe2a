/*
 * Groups a prescription's id, type and estimated time with its exercises in order.
 */
package com.example.apputente.data.models.local.exercises

data class ExercisePrescription(
    val id: Int,
    val type: String,
    val estimatedTime: String,
    val exerciseList: List<Exercise>
)
