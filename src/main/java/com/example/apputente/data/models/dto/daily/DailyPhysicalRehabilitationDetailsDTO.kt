/*
 * Groups a day's exercises, pre-plan forms and pre-plan measurements with an estimated exercise
 * time.
 */
package com.example.apputente.data.models.dto.daily

/**
 * All three lists are non-nullable but may be empty.
 */
data class DailyPhysicalRehabilitationDetailsDTO(
    val estimatedExercisesTimeinMinutes: Long,
    val exercises: List<DailyExerciseDTO>,
    val prePlanFormsExercise: List<DailyPrePlanFormsExerciseDTO>,
    val prePlanMeasurementsExercise: List<DailyPrePlanMeasurementsExerciseDTO>
)
