/*
 * Describes a measurement source, pairing its code and descriptions with one measurement type.
 */
package com.example.apputente.data.models.dto.programsInformation

import com.example.apputente.data.models.dto.daily.DailyHealthDeviceGroupMeasurementDTO

/**
 * Omitting id or the device group list leaves them null.
 */
data class MeasurementSourceResponseDTO(
    val id: String? = null,
    val code : String,
    val description: String,
    val shortDescription: String,
    val measurementType: MeasurementTypeResponseDTO,
    val healthDeviceGroupMeasurement: List<DailyHealthDeviceGroupMeasurementDTO>? = null
)
