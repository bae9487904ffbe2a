/*
 * Holds one detail row as type, name and string value, plus an optional integer unit.
 */
package com.example.apputente.data.models.local.exercises

data class StartExerciseDetailModel(
    val type: String,
    val name:String,
    val value: String,
    val unit: Int?
)
