/*
 * Declares two stateless composable icon lambdas as fields of objects, so each lambda is created
 * once when its object is first used and is then reused by every caller. One draws the forward
 * arrow for the onboarding plan screen. The other draws the back arrow for the measurement device
 * screen.
 */
package com.example.apputente.presentation.view.onboardingPlan

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource

import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_white

import pt.jalderel.spms.telemonitsns.R

/**
 * Composable lambdas without captured state, held once as singletons.
 */

internal object `ComposableSingletonsOnboardingPlanViewKt` {
    /**
     * The arrow is auto-mirrored, so it points the other way in right-to-left layouts. It has no
     * content description, so accessibility services treat it as decorative.
     */
    internal val nextArrowIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
            contentDescription = null,
            tint = theme_light_text_white,
        )
    }
}

internal object `ComposableSingletonsMeasurementDeviceViewKt` {
    /**
     * The size comes from a dimension resource, and the test tag comes from a string resource read
     * through LocalContext, so tests find the icon by that resource text.
     */
    internal val measurementDeviceBackIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .size(dimensionResource(id = R.dimen.size_xl))
                .testTag(LocalContext.current.getString(R.string.navigatonIcon)),
            tint = theme_light_background_primary,
        )
    }
}
