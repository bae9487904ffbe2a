/*
 * Composes one page of a step-by-step guide for an iHealth tensiometer from styled text and shared
 * onboarding components. Two annotated strings are built first: a three-part warning and a "next
 * step" label. Both are handed to BottomTextComponent, and ButtonsBottomBar below them gets the
 * NavController, the neighbouring page routes and the caller's previousScreen. Back navigation
 * from the template pops the NavController's back stack.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthTensiometerKN550

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.onboardingDeviceGuide.BottomTextComponent
import com.example.apputente.presentation.view.onboardingDeviceGuide.ButtonsBottomBar
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.onboardingDeviceGuide.ComposableSingletons

@Composable
fun IHealthTensiometerGuidePage2(
    navController: NavController,
    previousScreen: String
) {

    // The warning joins three string resources with no separator of their own. All three parts are
    // 14sp Roboto. The middle part is weight W500 and the others W400, and the last part uses the
    // dark text colour instead of the primary one.
    val annotatedText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(id = R.string.PositionBodyWarning1))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            // The surrounding spaces keep this part from running into its neighbours, because the
            // first and third resources are appended as they are. For example, resources "A", "B"
            // and "C" render as "A B C".
            append(String.format(" %s ",stringResource(id = R.string.PositionBodyWarning2)))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(id = R.string.PositionBodyWarning3))
        }
    }

    // The label is a link-coloured, medium-weight prefix followed by the measurement instruction
    // in the dark colour.
    val annotatedNextText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_link,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            // The format adds a colon and a space after the resource, so a value "Next" becomes
            // "Next: " before the instruction text is appended.
            append(String.format("%s: ",stringResource(id = R.string.next2)))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(id = R.string.DoMeasurement))
        }
    }

    // The test tag is read from a string resource through LocalContext, so UI tests must look up
    // the same resource to find this screen. The two empty lambdas and the back icon are passed by
    // position, so their order must follow the template's parameter list.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.iHealthTensiometerPage2)),
        {},
        onBackClick = {navController.popBackStack()},
        ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon,
        {
        // The padding is the base spacing on the start, end and bottom edges, with zero at the
        // top.
        Box(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.space_base),
                top = 0.dp,
                end = dimensionResource(id = R.dimen.space_base),
                bottom = dimensionResource(id = R.dimen.space_base),
            )
        ) {
            Column {
                BottomTextComponent(
                    warning = annotatedText,
                    next = annotatedNextText
                )

                // The previous and next pages are literal route strings, so renaming either
                // destination means editing them here. previousScreen is passed through from this
                // page's caller unchanged.
                ButtonsBottomBar(
                    controller = navController,
                    nextText = stringResource(id = R.string.next),
                    previousPage = "iHealthTensiometerDeviceGuide1View",
                    nextPage = "iHealthTensiometerDeviceGuide3View",
                    previous = previousScreen
                )
            }
        }
        },
        {}
    )
}
