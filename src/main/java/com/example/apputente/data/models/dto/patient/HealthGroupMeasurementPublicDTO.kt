/*
 * Describes a coded group of measurements, whose measurement list defaults to null when not given.
 */
package com.example.apputente.data.models.dto.patient

data class HealthGroupMeasurementPublicDTO(
    val code: String,
    val description: String,
    val mandatory: String,
    val healthMeasurement: List<HealthMeasurementPublicDTO>? = null
)
