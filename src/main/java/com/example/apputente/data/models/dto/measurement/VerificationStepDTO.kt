/*
 * Holds one verification step's title, emphasis text and description, plus an Int icon.
 */
package com.example.apputente.data.models.dto.measurement

data class VerificationStepDTO(
    val title: String,
    val emphasisText: String,
    val description: String,
    val icon: Int
)
