/*
 * Composes a tensiometer guide screen from two styled annotated strings and the shared
 * CustomScreenTemplate. The instruction text and the "next step" text are built first. They are
 * then passed to the template together with a title, a back lambda, a top bar, a body and a
 * footer. Inside the body, BottomTextComponent shows the two texts above ButtonsBottomBar.
 * ButtonsBottomBar receives the NavController, literal routes for pages 1 and 3, and the caller's
 * previousScreen.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.foraTensiometerP30Plus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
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
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.robotoFontFamily
import pt.jalderel.spms.telemonitsns.R

/**
 * Second page of the Fora P30 Plus tensiometer onboarding guide.
 */
@Composable
fun ForaTensiometerGuidePage2(navController: NavController, previousScreen: String) {

    /***
     Instruction text and "next step" text shown at the bottom of the page.
     */
    val annotatedText = buildAnnotatedString {
        // buildAnnotatedString and withStyle are inline, so calling the composable stringResource
        // inside their lambdas is allowed; nothing is remembered, so both strings are rebuilt on
        // every recomposition.
        withStyle(
            style = SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(R.string.Bracer2FingersFora))
        }
    }

    // Two spans in one string: a medium-weight, link-coloured label, then the regular-weight,
    // dark-coloured action text.
    val annotatedNextText  = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_link,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            // The format appends a colon and a space to the label, so a label "Next" becomes
            // "Next: " and runs straight into the following span.
            append(
                String.format(
                    "%s: ",
                    stringResource(R.string.next2)
                )
            )
        }

        withStyle(
            style = SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(R.string.DoMeasurement))
        }
    }

    // The arguments are positional, so reordering these lambdas changes which template slot each
    // one fills; the test tag is read from a string resource through LocalContext, so tests can
    // find the screen by that same resource.
    CustomScreenTemplate(
        Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.foraTensiometerPage2)),
        {
            Text(text = stringResource(R.string.onBoardingDeviceTensiometer))
        },
        { navController.popBackStack() },
        { BackArrowTopBar() },
        {
            // Both paddings read the same space_base dimension, so the body gets equal start, end
            // and bottom insets and no top inset.
            val paddingBottom = dimensionResource(R.dimen.space_base)
            val paddingHorizontal = dimensionResource(R.dimen.space_base)
            Box(
                modifier = Modifier
                    .padding(
                        start = paddingHorizontal,
                        end= paddingHorizontal,
                        bottom = paddingBottom
                    ),
                contentAlignment = Alignment.TopStart
            )  {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    BottomTextComponent(
                        warning = annotatedText,
                        next = annotatedNextText
                    )

                    // previousPage and nextPage are literal routes for the neighbouring pages 1
                    // and 3, while previous forwards the caller's previousScreen unchanged.
                    ButtonsBottomBar(
                        controller = navController,
                        nextText = stringResource(R.string.next),
                        previousPage = "foraTensiometerDeviceGuide1View",
                        nextPage = "foraTensiometerDeviceGuide3View",
                        previous = previousScreen
                    )
                }
            }
        },
        {
            // The last slot gets a plain Text with the guide label, without the span styling used
            // for the bottom texts.
            Text(text = stringResource(R.string.guide))
        }
    )
}
