/*
 * Holds one measurement exercise of the daily pre-plan for a period, combining measurement groups
 * and their source with codes and descriptions.
 */
package com.example.apputente.data.models.dto.daily

import com.example.apputente.data.models.dto.programsInformation.GroupMeasurementResponseDTO
import com.example.apputente.data.models.dto.programsInformation.MeasurementSourceResponseDTO

/**
 * Only id has a default, so callers must pass every other field, even the nullable untyped
 * healthMeasurements and devices.
 */
data class DailyPrePlanMeasurementsExerciseDTO(
    val id: String? = null,
    val groupMeasurements: List<GroupMeasurementResponseDTO>,
    val measurementSource: MeasurementSourceResponseDTO,
    val periodCode: String,
    val code: String,
    val description: String,
    val shortDescription: String,
    val healthMeasurements: Any?,
    val devices: Any?
)
