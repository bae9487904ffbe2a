/*
 * Shows the last page of the device guide for the iHealth blood pressure monitor as a Compose
 * screen whose only visible content sits in the template's bottom bar. A four-part styled notice
 * is built first and handed to BottomTextComponent along with an empty "next" text.
 * ButtonsBottomBar then receives the NavController, fixed route names for the previous and next
 * pages, and the caller's previousScreen. The back action pops the navigation back stack.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthTensiometerKN550

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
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
import com.example.apputente.presentation.view.ui.theme_light_text_primary

import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.onboardingDeviceGuide.ComposableSingletons

@Composable
fun IHealthTensiometerGuidePage4(
    navController: NavController,
    previousScreen: String
) {

    // Four string resources are joined with the same color, size and Roboto family, alternating
    // weight W400 and W500. Segments 2 and 4 are the emphasized parts, so the result reads
    // regular, medium, regular, medium.
    val annotatedText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(R.string.OnlyLastMeasure1))
        }
        withStyle(
            SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            // The " %s " format puts one space on each side of the medium-weight segment. For a
            // resource "X", the appended text is " X ", which keeps it from running into the
            // regular segments around it.
            append(String.format(" %s ", stringResource(R.string.OnlyLastMeasure2)))
        }
        withStyle(
            SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(R.string.OnlyLastMeasure3))
        }
        withStyle(
            SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            // Uses the same padding as segment 2, so the full notice ends with a trailing space.
            append(String.format(" %s ",stringResource(R.string.OnlyLastMeasure4)))
        }
    }

    // An empty AnnotatedString is passed as the next argument to BottomTextComponent.
    val annotatedNextText = AnnotatedString("")


    // The topBar, title and content slots are empty lambdas. The fillMaxSize background and the
    // test tag taken from a string resource apply to the whole template.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.iHealthTensiometerPage4)),
        topBar = {

        },
        onBackClick = remember(navController) { { navController.popBackStack() } },
        title = {
        },
        bottomBar = {

            val horizontalAlignment = Alignment.Start

            val modifierColumn = Modifier.padding(
                start = dimensionResource(R.dimen.space_base),
                end = dimensionResource(R.dimen.space_base),
                bottom = dimensionResource(R.dimen.space_base)
            )

            Box(modifierColumn, contentAlignment = Alignment.TopStart) {
                // Stacks the notice above the buttons, top-aligned and start-aligned, inside the
                // padded Box.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = horizontalAlignment
                ) {
                    BottomTextComponent(warning = annotatedText, next = annotatedNextText)
                    // Routes are passed as literal strings: "iHealthTensiometerDeviceGuide3View"
                    // for going back and "homeView" for going forward. previousScreen is forwarded
                    // unchanged as previous, and the button label comes from the understood
                    // resource.
                    ButtonsBottomBar(controller = navController, nextText = stringResource(R.string.understood), previousPage = "iHealthTensiometerDeviceGuide3View", nextPage = "homeView", previous = previousScreen)
                }
            }
        },
        content = {
        },
        navigationIcon = ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon,
    )
}
