/*
 * Bundles a titled session for one period code with its timeline entries.
 */
package com.example.apputente.data.models.local.exercises

data class ExerciseSessionResumeList(
    val id: Int,
    val title: String,
    val periodCode: String,
    val prescriptionList: List<HistoryTimeLineExerciseContent>
)
