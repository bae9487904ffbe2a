/*
 * One guide step: a short heading paired with its explanatory text.
 */
package com.example.apputente.data.models.dto.measurement

data class GuideUserStepInformation(
    val titleGuideUser: String,
    val description: String
)
