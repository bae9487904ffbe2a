/*
 * Describes an exercise item; goal and both URL fields are optional and default to null.
 */
package com.example.apputente.data.models.dto.daily

data class DailyExerciseItemDTO(
    val id: String,
    val code: String,
    val description: String,
    val image: String,
    val icon: String,
    val goal: String? = null,
    val imageURL: String? = null,
    val iconURL: String? = null
)
