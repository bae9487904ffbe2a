/*
 * Ties a group id and code to one health measurement.
 */
package com.example.apputente.data.models.local.history

data class HistoryGroupMeasurement(
    val id: Long,
    val code: String,
    val historyHealthMeasurement: HistoryHealthMeasurement
)
