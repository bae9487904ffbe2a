/*
 * Holds one measurement slot with a start time, an optional end time and a status; the days text
 * has a fixed default but is nullable.
 */
package com.example.apputente.data.models.dto.patient

data class MeasurementValue(
    val description: String,
    val startTime: String,
    val endTime: String? = null,
    val status: MeasurementStatus,
    val daysOfWeek: String? = "Seg a Sex"
)
