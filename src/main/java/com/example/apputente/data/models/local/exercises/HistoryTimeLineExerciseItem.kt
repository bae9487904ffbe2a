/*
 * Carries a described value as text, with a unit that defaults to null.
 */
package com.example.apputente.data.models.local.exercises

data class HistoryTimeLineExerciseItem(
    val id: Int,
    val description: String,
    val value: String,
    val unit: String? = null,
)
