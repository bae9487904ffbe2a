/*
 * Shows one step of a device setup guide as a full-screen template with a padded bottom area. Two
 * annotated strings are built on each composition from string resources: a three-part warning and
 * a "next step" hint. The bottom area passes both to BottomTextComponent and places
 * ButtonsBottomBar below them. That bar receives the nav controller, the fixed names of the
 * neighbouring guide pages 2 and 4, and the caller's previousScreen.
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
fun IHealthTensiometerGuidePage3(
    navController: NavController,
    previousScreen: String
){
    // The warning is three spans in one style that differ only in weight. The middle span uses
    // W500, so its phrase stands out from the W400 text on either side.
    val warning = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(R.string.DoMeasurementTensiometerWarning1))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ){
            // Padding the middle phrase with one space on each side keeps it from running into the
            // surrounding spans. For example, "A", "B" and "C" become "A B C".
            append(String.format(" %s ", stringResource(R.string.DoMeasurementTensiometerWarning2)))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ){
            append(stringResource(R.string.DoMeasurementTensiometerWarning3))
        }
    }
    // The hint pairs a link-coloured W500 label with dark W400 text. It shows which step follows
    // this page.
    val next = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_link,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            // The "%s: " pattern appends a colon and a space to the label. For example, "Next"
            // followed by "Sync" renders as "Next: Sync".
            append(String.format("%s: ", stringResource(R.string.next2)))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(R.string.synchronizeData))
        }
    }

    // Arguments are positional, so their order must match CustomScreenTemplate's parameter order.
    // Only the second lambda does anything here: it pops the navigation back stack. The test tag
    // comes from a string resource, so UI tests can find this screen by that resource's text.
    CustomScreenTemplate(
        Modifier
            .fillMaxSize()
            .background(color = theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.iHealthTensiometerPage3)),
        { },
        { navController.popBackStack() },
        ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon,
        {
            // Base spacing pads the bottom and both sides, but not the top.
            Box(
                modifier = Modifier.padding(
                    bottom = dimensionResource(R.dimen.space_base),
                    start = dimensionResource(R.dimen.space_base),
                    end = dimensionResource(R.dimen.space_base)
                )
            ) {
                Column {
                    // The Column stacks the text above the buttons in this order.
                    BottomTextComponent(warning = warning, next = next)
                    // previousScreen is forwarded unchanged as previous. The page names are fixed
                    // literals, so they must be edited here if those pages are renamed.
                    ButtonsBottomBar(
                        controller = navController,
                        nextText = stringResource(R.string.next),
                        previousPage = "iHealthTensiometerDeviceGuide2View",
                        nextPage = "iHealthTensiometerDeviceGuide4View",
                        previous = previousScreen
                    )
                }
            }
        },
        { }
    )
}
