/*
 * Holds one measurement type's codes, texts and optional value.
 */
package com.example.apputente.data.models.dto.programsInformation

/**
 * order has no default, so callers must pass it, even as null.
 */
data class MeasurementTypeResponseDTO(
    val id: String? = null,
    val domainGroupCode: String,
    val code: String,
    val title: String? = null,
    val instruction: String,
    val description: String,
    val value: String? = null,
    val order: String?
)
