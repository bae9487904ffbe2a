/*
 * Builds a standalone Modifier that casts a 25%-alpha black rounded shadow and then fills the same
 * shape with a light grey background.
 */
package com.example.apputente.presentation.view.components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import pt.jalderel.spms.telemonitsns.R

@Composable
fun customShadow(radius: Int = R.dimen.radius_8): Modifier {
    // Starts from a bare Modifier, so callers combine it with then. Background follows shadow so
    // the fill is drawn in the shadow's layer.
    return Modifier
        .shadow(
            elevation = dimensionResource(id = R.dimen.space_base),
            shape = RoundedCornerShape(dimensionResource(radius)),
            ambientColor = Color.Black.copy(alpha = 0.25f),
            spotColor = Color.Black.copy(alpha = 0.25f)
        )
        .background(theme_light_background_grey)
}
