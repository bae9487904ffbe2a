/*
 * Immutable daily periodicity record whose times stay plain strings.
 */
package com.example.apputente.data.models.dto.daily

/**
 * Only statusCode, startTime and limitStartTime are non-null.
 */
data class DailyPeriodicityDTO(
    val statusCode: String,
    val periodCodes: List<String>?,
    val startTime:String,
    val endTime: String?,
    val limitStartTime: String,
    val limitEndTime: String?,
    val submissionDateTime:String?,
)
