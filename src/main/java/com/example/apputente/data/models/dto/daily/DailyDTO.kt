/*
 * Pairs the program list with prescriptions grouped by date; neither list may be null.
 */
package com.example.apputente.data.models.dto.daily

data class DailyDTO(
    val programs: List<DailyProgramDTO>,
    val prescriptionsByDate: List<PrescriptionsByDateDTO>
)
