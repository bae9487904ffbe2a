/*
 * Holds one titled, typed timeline entry that wraps exactly one HistoryTimeLineExerciseItem.
 */
package com.example.apputente.data.models.local.exercises

data class HistoryTimeLineExerciseContent(
    val id: Int,
    val title: String,
    val type: String,
    val item: HistoryTimeLineExerciseItem,
)
