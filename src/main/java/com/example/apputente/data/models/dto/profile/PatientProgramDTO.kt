/*
 * Holds one patient's program record as plain values; every property is nullable, so absent data
 * stays null rather than being given a default.
 */
package com.example.apputente.data.models.dto.profile

/**
 * As a data class, equality, hashing and copy use all nineteen properties, including the devices
 * list; the dates and detailJSON are kept as unparsed strings.
 */
data class PatientProgramDTO(
    val id: String?,
    val programId: String?,
    val programCode: String?,
    val isPatientProgramActive: Boolean?,
    val patientId: String?,
    val organizationId: String?,
    val professionalId: String?,
    val professionalName: String?,
    val organizationName: String?,
    val shortDescription: String?,
    val description: String?,
    val detailJSON: String?,
    val startDateTime: String?,
    val endDateTime: String?,
    val createBy: String?,
    val createDateTime: String?,
    val modifyBy: String?,
    val modifyDatetime: String?,
    val devices: List<DeviceDetailDTO>?
)
