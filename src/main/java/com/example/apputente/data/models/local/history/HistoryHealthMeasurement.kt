/*
 * Describes one health measurement and its unit. lastValue is nullable.
 */
package com.example.apputente.data.models.local.history

data class HistoryHealthMeasurement(
    val code: String,
    val description: String,
    val shortDescription: String,
    val unit: String,
    val lastValue: String?
)
