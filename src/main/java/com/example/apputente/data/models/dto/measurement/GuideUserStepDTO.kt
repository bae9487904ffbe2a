/*
 * Holds a guide's general title and its ordered list of steps.
 */
package com.example.apputente.data.models.dto.measurement

data class GuideUserStepDTO(
    val title: String,
    val listGuideUserStepInformation: List<GuideUserStepInformation>
)
