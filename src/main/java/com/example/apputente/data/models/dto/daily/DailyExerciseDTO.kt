/*
 * Describes one exercise entry with its status, item details and parameter list.
 */
package com.example.apputente.data.models.dto.daily

import com.example.apputente.data.models.dto.programsInformation.ExerciseParameterResponseDTO

/**
 * Every property is required. The nested status and item are data classes, so equality also
 * compares their fields.
 */
data class DailyExerciseDTO(
    val id: String,
    val prePlanPatientId: String,
    val physicalExerciseId: String,
    val order: Long,
    val instructions: String,
    val exerciseStatus: DailyExerciseStatus,
    val exerciseItem: DailyExerciseItemDTO,
    val parameters: List<ExerciseParameterResponseDTO>,
)
