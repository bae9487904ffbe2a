/*
 * Draws a back-arrow drawable as an icon at the size_xl dimension, tinted with the theme's light
 * tertiary background color, and gives it no content description.
 */
package com.example.apputente.presentation.view.measurements

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import pt.jalderel.spms.telemonitsns.R

@Composable
fun ManualMeasurementsDetailNavigationIcon() {
    // The context is read only to turn the navigatonIcon string resource into the test tag, so UI
    // tests find the icon by that resolved text.
    val context = LocalContext.current
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back),
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.size_xl))
            .testTag(context.getString(R.string.navigatonIcon)),
        tint = theme_light_background_tertiary,
    )
}
