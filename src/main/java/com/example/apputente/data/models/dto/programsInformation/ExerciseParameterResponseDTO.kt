/*
 * Immutable record of one exercise parameter, pairing a value with its unit and sort order.
 */
package com.example.apputente.data.models.dto.programsInformation

data class ExerciseParameterResponseDTO(
    val id: String,
    val code: String? = null,
    val description: String?,
    val measurementUnit: String,
    val value: String,
    val order: Long
)
