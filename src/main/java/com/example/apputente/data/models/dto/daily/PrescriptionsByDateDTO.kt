/*
 * Groups daily prescriptions under a single date, which is held as text.
 */
package com.example.apputente.data.models.dto.daily

data class PrescriptionsByDateDTO(
    val date: String,
    val prescriptions: List<DailyPrescriptionDTO>
)
