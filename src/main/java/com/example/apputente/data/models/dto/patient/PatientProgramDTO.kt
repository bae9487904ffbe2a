/*
 * Groups a program's dates and responsible professional with its prescriptions; endDate may be
 * null, and startDate is the only field that can be reassigned.
 */
package com.example.apputente.data.models.dto.patient

import java.time.LocalDate

data class PatientProgramDTO(
    val programDTOId: Int,
    val name: String,
    val shortName: String,
    var startDate: LocalDate,
    val endDate: LocalDate?,
    val responsibleProfessional: String,
    val prescriptions: List<PatientPrescriptionDTO>
)
