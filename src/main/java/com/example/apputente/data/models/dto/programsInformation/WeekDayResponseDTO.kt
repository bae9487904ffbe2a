/*
 * One week day with its time slots as plain strings; every field is non-null.
 */
package com.example.apputente.data.models.dto.programsInformation

data class WeekDayResponseDTO(
    val id: String,
    val description: String,
    val shortDescription: String,
    val dayNumber: Int,
    val timeSlots: List<String>
)
