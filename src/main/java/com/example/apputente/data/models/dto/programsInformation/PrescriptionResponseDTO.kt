/*
 * Carries one prescription as read-only values; its id, description, type code, content count and
 * program list are required, while the other fields may be null.
 */
package com.example.apputente.data.models.dto.programsInformation

/**
 * As a data class, equality and copy() compare and duplicate it field by field.
 */
data class PrescriptionResponseDTO(
    val id: String,
    val eventHubPrescriptionId: Long?,
    val description: String,
    val code: String?,
    val prescriptionTypeCode: String,
    val contentCount: Int,
    val measurementSource: MeasurementSourceResponseDTO?,
    val recurrences: RecurrencesResponseDTO?,
    val programs: List<String>,
    val physicalRehabilitationPlans: PhysicalRehabilitationPlansResponseDTO?,
    val questions: List<QuestionResponseDTO>?,
    val groupMeasurement: List<GroupMeasurementResponseDTO>?,
)
