/*
 * Holds prebuilt composable lambdas that draw the icons and title text for a device-guide
 * onboarding screen and its bottom button bar. Each lambda is created once, through
 * composableLambdaInstance, as a field of a nested object, so reading a field always returns the
 * same instance rather than a new lambda. The two arrows differ only in vector and tint. The guide
 * back icon instead loads a drawable, sizes it from a dimension resource and tags it for tests. No
 * state is shared between the lambdas.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.example.apputente.presentation.view.components.CustomText
import com.example.apputente.presentation.view.components.SecondTitleText
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white

import pt.jalderel.spms.telemonitsns.R

internal object ComposableSingletons {
    internal object ButtonsBottomBarLambdas {
        //INSTANCES OF OBJECTS
        internal val forwardArrowIcon: @Composable () -> Unit =
            composableLambdaInstance(-1343463548, false) @Composable {
                // The null contentDescription marks this arrow as decorative, so accessibility
                // services skip it. Its AutoMirrored vector flips automatically in right-to-left
                // layouts.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                    tint = theme_light_text_white,
                    contentDescription = null
                )
            } as @Composable () -> Unit

        internal val backArrowIcon: @Composable () -> Unit =
            composableLambdaInstance(-746913334, false) @Composable {
                // Same shape as the forward arrow, but tinted with the link colour instead of
                // white.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    tint = theme_light_text_link,
                    contentDescription = null
                )
            } as @Composable () -> Unit
    }

    @Suppress("OPT_IN_USAGE_FUTURE_ERROR")
    object OnBoardingGlobalDeviceGuideViewLambdas {
        // NAVIGATION ICON LAMBDA
        internal val deviceGuideBackIcon: @Composable () -> Unit =
            composableLambdaInstance(-102430776, false) @Composable {
                // Uses a drawable resource painter, not a Material vector, so its look comes from
                // ic_arrow_back.
                val icon = painterResource(id = R.drawable.ic_arrow_back)
                Icon(
                    painter = icon,
                    contentDescription = null,
                    tint = theme_light_background_tertiary,
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.size_xl))
                        .testTag(LocalContext.current.getString(R.string.navigatonIcon)),
                )
            } as @Composable () -> Unit

        // LAMBDA FOR TITLE GUIDE
        internal val userGuideTitle: @Composable () -> Unit =
            composableLambdaInstance(-640761532, false) @Composable {
                CustomText(
                    text = LocalContext.current.getString(R.string.UserGuide),
                    color = theme_light_text_link,
                    style = robotoTypography.bodySmall,

                    )
                // Both texts resolve R.string.UserGuide, so the same words appear twice: first as
                // small link-coloured body text, then as a second title.
                SecondTitleText(text = stringResource(id = R.string.UserGuide))
            } as @Composable () -> Unit

    }

}
