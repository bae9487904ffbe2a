/*
 * A single back-arrow icon, tinted with the link colour, for the questionnaire's previous button.
 */
package com.example.apputente.presentation.view.questionnaire.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.example.apputente.presentation.view.ui.theme_light_text_link

/**
 * Arrow of the "previous question" button.
 */
@Composable
fun LastArrowIcon() {
    // The auto-mirrored icon flips in right-to-left layouts. The null description leaves the label
    // to the surrounding button.
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = theme_light_text_link)
}
