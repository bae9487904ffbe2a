/*
 * Builds the final screen of the Roche Accu-Chek Instant glucometer guide, a page with an empty
 * body whose bottom bar carries a styled four-part message and the navigation buttons. The message
 * is built once per composition as an AnnotatedString from four string resources and handed to
 * BottomTextComponent. ButtonsBottomBar gets the NavController together with route names: the
 * previous guide step, "homeView" as the next page, and the caller's previousScreen. The
 * template's back action pops the back stack.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.rocheGlucometerACInstant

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
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.robotoFontFamily
import pt.jalderel.spms.telemonitsns.R

@Composable
fun RocheGuidePage6(
    navController: NavController,
    previousScreen: String,
) {
    // The four spans are appended in order. Parts two and four use weight W500 and are wrapped in
    // single spaces by " %s ".format, and part three switches to the dark colour. With resources
    // A, B, C and D the text reads "A B C D ". stringResource can be called inside this builder
    // because buildAnnotatedString and withStyle are inline, so the calls run in the composable
    // body.
    val bottomLabelText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(R.string.OnlyLastMeasure1))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            append(" %s ".format(stringResource(R.string.OnlyLastMeasure2)))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(R.string.OnlyLastMeasure3))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            append(" %s ".format(stringResource(R.string.OnlyLastMeasure4)))
        }
    }
    // The next slot gets an empty text, so only the warning carries wording on this page.
    val bottomNextText = AnnotatedString("")
    // remember keyed on navController keeps the same back lambda across recompositions until the
    // controller instance changes.
    CustomScreenTemplate(
        modifier = Modifier.fillMaxSize().background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.rocheGuidePage2)),
        topBar = {},
        onBackClick = remember(navController) { { navController.popBackStack() } },
        navigationIcon = { RocheGuidePage3BackIcon() },
        bottomBar = {
            Box(
                Modifier.padding(
                    start = dimensionResource(R.dimen.space_base),
                    end = dimensionResource(R.dimen.space_base),
                    bottom = dimensionResource(R.dimen.space_base),
                ), contentAlignment = Alignment.TopStart
            ) {
                // The message sits above the buttons, both aligned to the top start of the padded
                // box.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    BottomTextComponent(
                        warning = bottomLabelText,
                        next = bottomNextText ,
                    )
                    // The route strings must match the destinations registered in the navigation
                    // graph. nextPage "homeView" makes this page the exit of the guide, and
                    // previousScreen is passed through unchanged from the caller.
                    ButtonsBottomBar(
                        controller = navController,
                        nextText = stringResource(R.string.understood),
                        previousPage = "rocheGlucometerACInstantDeviceGuide5View",
                        nextPage = "homeView",
                        previous = previousScreen
                    )
                }
            }
        },
        content = {

        },
    )
}
