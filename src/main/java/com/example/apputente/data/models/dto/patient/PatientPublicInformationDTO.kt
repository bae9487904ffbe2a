package com.example.apputente.data.models.dto.patient

import java.util.Date
import java.util.UUID

/**
 * Patient public information (DTO)
 */
data class PatientPublicInformationDTO(

    val patientIdentifier: UUID,

    val userNumber: Int,

    val name: String?,

    val birthDate: Date?,

    val physicianName: String?,

    val physicianHealthEntity: String?,

    val monitoringStartDate: Date?,

    val expectedMonitoringEndDate: Date?
)
