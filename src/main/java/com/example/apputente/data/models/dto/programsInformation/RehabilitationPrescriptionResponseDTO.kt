/*
 * Bundles a prescription's measurement source, measurement groups and questions by nesting their
 * DTOs.
 */
package com.example.apputente.data.models.dto.programsInformation

/**
 * Only id and prescriptionTypeCode are non-null; the other fields have no defaults.
 */
data class RehabilitationPrescriptionResponseDTO(
    val id: String,
    val prescriptionTypeCode: String,
    val measurementSource: MeasurementSourceResponseDTO?,
    val groupMeasurement: List<GroupMeasurementResponseDTO>?,
    val questions: List<QuestionResponseDTO>?,
    val pRePrescriptionPeriodCode: String?,
    val code: String?,
    val description: String?
)
