/*
 * Holds one composable lambda that draws the back-arrow navigation icon for the connect-device
 * screen. Because the lambda is a val inside an object, every caller receives the same lambda
 * instance instead of building a new one on each recomposition.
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
 * The icon's size comes from the size_xl dimension, and its test tag is read from the
 * navigatonIcon string through LocalContext, so the lambda only works when invoked inside a
 * composition. With a null contentDescription, accessibility services treat the arrow as
 * decorative.
 */
internal object `ComposableSingletonsConnectDeviceViewKt` {
    // Back arrow navigation icon, tagged for UI tests
    internal val connectDeviceBackIcon: @Composable () -> Unit = {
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
