/*
 * Carries two lists, prescriptions and physical exercises, each of which may be null.
 */
package com.example.apputente.data.models.dto.programsInformation

data class PhysicalRehabilitationPlansResponseDTO(
    val prescriptions: List<RehabilitationPrescriptionResponseDTO>?,
    val physicalExercise: List<PhysicalExerciseResponseDTO>?
)
