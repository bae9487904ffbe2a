/*
 * Holds a drawable resource id and draws it, when the instance is invoked as a composable, as a
 * fixed-size icon with the theme's tertiary tint.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import pt.jalderel.spms.telemonitsns.R

internal class CustomDialogIcon(private val iconResource: Int) {
    @Composable
    operator fun invoke() {
        // A null contentDescription marks the icon as decorative for accessibility. Size and tint
        // are fixed, so callers choose only the drawable.
        Icon(
            painter = painterResource(iconResource),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.size_xl)),
            tint = theme_light_background_tertiary,
        )
    }
}
