/*
 * Draws a back-arrow drawable as a tinted icon whose size and horizontal shift come from dimension
 * resources, and tags it with a localized string so UI tests can find it.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer

import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.dimensionResource

import com.example.apputente.presentation.view.ui.theme_light_background_tertiary

import pt.jalderel.spms.telemonitsns.R

/**
 * Takes no parameters, so size, offset and tint are fixed by resources and theme.
 */
internal object ChoicemmedThermometerGuidePage3Lambda2 {
    @Composable
    operator fun invoke() {
 // Size is applied before offset, so the icon keeps its size_xl bounds and is only drawn shifted
 // right by space_xs without changing the space it takes in layout.
 Icon(painter = painterResource(R.drawable.ic_arrow_back),
                contentDescription = null,
                modifier = Modifier
                    .size(dimensionResource(R.dimen.size_xl))
                    .offset(x = dimensionResource(R.dimen.space_xs))
                    .testTag(LocalContext.current.getString(R.string.navigatonIcon)),
                tint = theme_light_background_tertiary)
            }

}
