/*
 * Describes one exercise ready to start, tied to a prescription, with a nullable completion flag
 * and its detail entries.
 */
package com.example.apputente.data.models.local.exercises

data class StartExerciseModel(
    val id: String,
    val prescriptionId: String,
    val name: String,
    val imageUrl: String,
    val objective: String,
    val instructions: String,
    val isCompleted: Boolean?,
    val detailList: List<StartExerciseDetailModel>,
)
