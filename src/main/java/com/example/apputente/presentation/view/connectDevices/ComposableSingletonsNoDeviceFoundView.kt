/*
 * Holds one composable lambda that draws the back-arrow navigation icon for the no-device-found
 * screen. It is a val inside an object, so every use receives the same lambda instance instead of
 * one rebuilt on recomposition.
 */
package com.example.apputente.presentation.view.connectDevices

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

/**
 * The drawable, the size_xl size, the navigatonIcon test tag and the tertiary tint match the other
 * back icons in this package. As a result, UI tests that find the icon by that tag match it on
 * this screen as well. The tag string is resolved through LocalContext, so the lambda needs a
 * composition.
 */
internal object `ComposableSingletonsNoDeviceFoundViewKt` {
    // Back arrow navigation icon, tagged for UI tests
    internal val noDeviceFoundBackIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(R.dimen.size_xl))
                .testTag(LocalContext.current.getString(R.string.navigatonIcon)),
            tint = theme_light_background_tertiary
        )
    }
}
