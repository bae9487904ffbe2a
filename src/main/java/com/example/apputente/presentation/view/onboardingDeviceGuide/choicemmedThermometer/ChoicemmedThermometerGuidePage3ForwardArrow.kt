/*
 * Draws a forward arrow icon tinted with the light-theme white text colour, exposed as a
 * composable that is called like a function through the object's invoke operator.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import com.example.apputente.presentation.view.ui.theme_light_text_white

internal object ChoicemmedThermometerGuidePage3ForwardArrow {
    @Composable
    operator fun invoke() {
 // A null content description marks the icon as decorative, so accessibility services do not
 // announce it.
 Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = null,
                tint = theme_light_text_white
            )
            }

}
