/*
 * Provides a shared composable lambda drawing the auto-mirrored forward arrow tinted with the
 * light-theme link colour.
 */
package com.example.apputente.presentation.view.authentication

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import com.example.apputente.presentation.view.ui.theme_light_text_link

/**
 * With a null contentDescription, accessibility services skip the icon; auto-mirroring flips it in
 * right-to-left layouts.
 */
@Suppress("ktlint:standard:function-naming")
val onBoardingArrowForwardIcon: @Composable () -> Unit =
    {
        Icon(
            Icons.AutoMirrored.Filled.ArrowForward,
            contentDescription = null,
            tint = theme_light_text_link,
        )
    }
