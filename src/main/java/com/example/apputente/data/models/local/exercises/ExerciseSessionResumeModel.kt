/*
 * Groups a prescription's ID and name with its session resume entries.
 */
package com.example.apputente.data.models.local.exercises

data class ExerciseSessionResumeModel (
    val prescriptionID : Int,
    val prescriptionName : String,
    val exerciseSessionResumeList: List<ExerciseSessionResumeList>
)
