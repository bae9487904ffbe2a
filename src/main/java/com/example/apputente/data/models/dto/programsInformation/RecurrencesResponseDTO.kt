/*
 * Groups WeekDayResponseDTO entries into one non-null list.
 */
package com.example.apputente.data.models.dto.programsInformation

data class RecurrencesResponseDTO(
    val weekDays: List<WeekDayResponseDTO>
)
