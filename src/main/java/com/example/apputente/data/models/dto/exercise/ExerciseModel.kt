/*
 * Holds one exercise entry; every field except the Int id is a non-null String.
 */
package com.example.apputente.data.models.dto.exercise

data class ExerciseModel (
    val id: Int,
    val name: String,
    val unit: String,
    val type: String,
    val date: String,
    val hour: String,
    val status: String,
)
