/*
 * Two-column result shape that pairs a theme with its asset URL.
 */
package com.example.apputente.data.models.local.educationalPlanDb

data class EducationalContentThemeProjection(
    val theme: String,
    val themeAssetUrl: String,
)
