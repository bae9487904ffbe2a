/*
 * Describes one coded health measurement with optional bounds and a decimal count; unit and value
 * are var, so they can be changed after construction.
 */
package com.example.apputente.data.models.dto.patient

data class HealthMeasurementPublicDTO(
    val code: String,
    val description: String,
    val shortDescription: String? = null,
    var unit: String? = null,
    var value: String? = null,
    val minValue: Double? = null,
    val maxValue: Double? = null,
    val numberOfDecimalUnits: Int? = null,
    val info: String,
    val errorMessage: String? = null
)
