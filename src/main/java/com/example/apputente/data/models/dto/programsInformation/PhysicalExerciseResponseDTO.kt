/*
 * Holds one physical exercise's id, code, texts and its list of exercise parameters.
 */
package com.example.apputente.data.models.dto.programsInformation

data class PhysicalExerciseResponseDTO(
    val id: String,
    val description: String,
    val code: String,
    val instructions: String,
    val parameters: List<ExerciseParameterResponseDTO>
)
