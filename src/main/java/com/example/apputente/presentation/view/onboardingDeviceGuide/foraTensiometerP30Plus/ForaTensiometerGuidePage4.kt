/*
 * Shows one step of the Fora tensiometer guide: a step counter (index 3 of a total of 4), a back
 * arrow that pops the navigation back stack, and a bottom area with a styled notice and navigation
 * buttons. The main content slot is empty, so everything the user reads or taps sits in the bottom
 * bar. The notice is built once per composition from four string resources. It is handed to
 * BottomTextComponent, and the routes go to ButtonsBottomBar.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.foraTensiometerP30Plus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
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
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.robotoFontFamily
import pt.jalderel.spms.telemonitsns.R

/**
 * navController is used both for the back-arrow pop and by the bottom buttons, while
 * previousScreen is only forwarded to ButtonsBottomBar unchanged.
 */
@Composable
fun ForaTensiometerGuidePage4(
    navController: NavController,
    previousScreen: String
) {

    // The notice is four segments appended in order. Segments one and three use weight W400 and
    // segments two and four use W500, with colour, size and font identical, so only the weight
    // sets the emphasised parts apart.
    val annotatedText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource((R.string.OnlyLastMeasure1)))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            // The format puts one space on each side of the emphasised text so it does not run
            // into the regular segments around it. Segments one and three get no padding, so with
            // texts A, B, C and D the result reads "A B C D ".
            append(String.format(" %s ", stringResource(R.string.OnlyLastMeasure2)))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource((R.string.OnlyLastMeasure3)))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            append(String.format(" %s ", stringResource(R.string.OnlyLastMeasure4)))
        }
    }
    val annotatedNextText = AnnotatedString("")

    // The test tag is resolved from a string resource through the current context, so tests must
    // look it up by the same resource.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.foraTensiometerPage4)),
        title = {
            GuideCounter(
                currentIndex = 3, totalIndex = 4, hasBackground = true
            )
        },
        onBackClick = { navController.popBackStack() },
        navigationIcon = {
            BackArrowTopBar()
        },
        content = { },
        bottomBar = {
            Box(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.space_base),
                    end = dimensionResource(R.dimen.space_base),
                    bottom = dimensionResource(R.dimen.space_base)
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // The Column places the notice above the buttons, both aligned to the top start of
                // the padded Box.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    BottomTextComponent(
                        warning = annotatedText,
                        next = annotatedNextText
                    )
                    // Both routes are hard-coded literals: back leads to the third guide page and
                    // next to the home view. Renaming either destination means updating these
                    // strings by hand.
                    ButtonsBottomBar(
                        controller = navController,
                        nextText = stringResource(R.string.understood),
                        previousPage = "foraTensiometerDeviceGuide3View",
                        nextPage = "homeView",
                        previous = previousScreen
                    )
                }
            }
        }
    )

}
