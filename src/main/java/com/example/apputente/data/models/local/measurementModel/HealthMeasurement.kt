/*
 * Describes one health measurement with its code and texts, an optional unit, decimal count and
 * min/max bounds, and an entered value stored as a String.
 */
package com.example.apputente.data.models.local.measurementModel

data class HealthMeasurement(
    val id: String? = null,
    val code: String,
    val description: String,
    val shortDescription: String,
    var unit: String? = null,
    var decimals: Int? = null,
    var minValue: Double? = null,
    var maxValue: Double? = null,
    val info: String? = null,
    var value: String? = null,
    val errorMessage: String? = null,
    var isMandatory: Boolean = false
)
