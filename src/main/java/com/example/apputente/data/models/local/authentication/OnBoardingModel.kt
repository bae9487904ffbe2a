/*
 * Holds one onboarding step's texts, icon, progress value, and skip and button-arrow flags.
 */
package com.example.apputente.data.models.local.authentication

data class OnBoardingModel(
    val id: Int,
    val showSkip:Boolean,
    val icon: Int,
    val title: String,
    val description: String,
    val progress: Int,
    val buttonText: String,
    val showButtonArrow: Boolean,
)
