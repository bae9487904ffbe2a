/*
 * Carries one clinical data type's code, descriptions and measurement source, plus its group
 * measurements.
 */
package com.example.apputente.data.models.dto.daily

import com.example.apputente.data.models.dto.programsInformation.GroupMeasurementResponseDTO
import com.example.apputente.data.models.dto.programsInformation.MeasurementSourceResponseDTO

/**
 * A data class, so equality compares all five properties, including the groupMeasurement list.
 */
data class DailyBiometricParameterDetailsDTO(
    val clinicalDataTypeCode: String,
    val clinicalDataTypeDescription: String,
    val clinicalDataTypeShortDescription: String,
    val measurementSource: MeasurementSourceResponseDTO,
    val groupMeasurement: List<GroupMeasurementResponseDTO>
)
