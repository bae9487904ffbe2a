/*
 * Draws the back-arrow icon for page 5, with no click handling of its own. It is sized, shifted
 * right and tinted from app resources and tagged for UI tests.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.rocheGlucometerACInstant

import androidx.compose.foundation.layout.offset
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
fun RocheGuidePage5BackIcon() {
    // The icon has a null contentDescription, so accessibility treats it as decorative. offset
    // moves only where it is drawn, not its measured size, and the tag string comes from the
    // current Context.
    Icon(
        painter = painterResource(id = R.drawable.ic_arrow_back),
        contentDescription = null,
        modifier = Modifier
            .size(dimensionResource(id = R.dimen.size_xl))
            .offset(x = dimensionResource(id = R.dimen.space_xs))
            .testTag(LocalContext.current.getString(R.string.navigatonIcon)),
        tint = theme_light_background_tertiary
    )
}
