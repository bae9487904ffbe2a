/*
 * Draws a dialog back icon from a drawable resource id, sized to size_xl and tinted with the
 * tertiary light background color; callers construct it with the id, then call the instance like a
 * function during composition.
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

class CustomDialogBackIcon(
    private val backIconResource: Int,
) {

    @Composable
    operator fun invoke() {
        Icon(
            painter = painterResource(id = backIconResource),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.size_xl)),
            tint = theme_light_background_tertiary
        )
    }
}
