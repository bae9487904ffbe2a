/*
 * Pairs a program's details with a required, possibly empty, list of prescriptions.
 */
package com.example.apputente.data.models.dto.programsInformation

/**
 * The dates stay unparsed strings; professionalName is the only nullable field.
 */
data class ProgramResponseDTO(
    val programId: String,
    val name: String,
    val code: String,
    val professionalId: String,
    val isPatientProgramActive: Boolean,
    val professionalName: String?,
    val startDate: String,
    val endDate: String,
    val lastUpdate: String,
    val prescription: List<PrescriptionResponseDTO>,
)
