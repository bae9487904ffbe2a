/*
 * Copies an exercise parameter from its network response into a local data class, field for field,
 * with no defaults or checks.
 */
package com.example.apputente.data.models.local.business

import com.example.apputente.data.models.dto.programsInformation.ExerciseParameterResponseDTO

data class ExerciseParametersModel(
    val id: String,
    val code: String? = null,
    val description: String?,
    val measurementUnit: String,
    val value: String,
    val order: Long
) {
    companion object {
        /**
         * Any field that is null in the response stays null here.
         */
        fun from(parameter: ExerciseParameterResponseDTO): ExerciseParametersModel {
            return ExerciseParametersModel(
                parameter.id,
                parameter.code,
                parameter.description,
                parameter.measurementUnit,
                parameter.value,
                parameter.order
            )
        }
    }
}
