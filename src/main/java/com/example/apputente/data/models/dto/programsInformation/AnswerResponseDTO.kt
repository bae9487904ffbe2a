/*
 * Immutable record of one answer option; only its description and order may be absent.
 */
package com.example.apputente.data.models.dto.programsInformation

data class AnswerResponseDTO(
    val id: String,
    val code: String,
    val defaultDescription: String? = null,
    val order: Long? = null,
    val value: String
)
