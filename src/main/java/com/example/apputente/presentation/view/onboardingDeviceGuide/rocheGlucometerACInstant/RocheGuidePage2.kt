/*
 * Builds the second page of a step-by-step device guide. Two annotated texts are assembled from
 * string resources: a warning with a bold middle phrase, and a "next step" line in two colours.
 * Both go to BottomTextComponent, and ButtonsBottomBar gets the NavController plus the
 * neighbouring page routes. The screen template's back action pops the navigation back stack.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.rocheGlucometerACInstant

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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.onboardingDeviceGuide.BottomTextComponent
import com.example.apputente.presentation.view.onboardingDeviceGuide.ButtonsBottomBar
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import pt.jalderel.spms.telemonitsns.R

@Composable
fun RocheGuidePage2(navController: NavController, previousScreen: String) {
    // The warning is made of three resource strings in order, and only the second is bold.
    val linkLancet = buildAnnotatedString {
        append(stringResource(id = R.string.DiscardableLancet1))
        withStyle(style = SpanStyle(fontWeight = FontWeight.W700)){
            // Spaces are added on both sides of the bold phrase so it does not run into its
            // neighbours. For example, "Use a" + " new lancet " + "each time" reads as one
            // sentence.
            append(String.format(" %s ", stringResource(id = R.string.DiscardableLancet2)))
        }
        append(stringResource(id = R.string.DiscardableLancet3))
    }
    // The label and the description use the same size and font, and differ in colour and weight
    // (W500 link colour, then W400 dark).
    val bodyLinkNext = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = theme_light_text_link,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            // A colon and a space follow the label. For example, "Next" becomes "Next: " before
            // the step description.
            append(String.format("%s: ", stringResource(id = R.string.next2)))
        }
        withStyle(
            style = SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(id = R.string.PrepareTestStrips))
        }
    }
    // The test tag is read from a string resource through the current Context, so tests can find
    // this screen by that same resource. The third argument pops the back stack.
    CustomScreenTemplate(
        Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.rocheGuidePage2)),
        {},
        { navController.popBackStack() },
        { RocheGuidePage3BackIcon() },
        {
            // Padding is applied at the start, end and bottom only, leaving the top edge flush.
            Box(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.space_base),
                        end = dimensionResource(id = R.dimen.space_base),
                        bottom = dimensionResource(id = R.dimen.space_base)
                    )
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    BottomTextComponent(warning = linkLancet, next = bodyLinkNext)
                    // Both page routes are literal strings, while the previous route comes from
                    // the caller's previousScreen.
                    ButtonsBottomBar(
                        controller = navController,
                        nextText = stringResource(R.string.next),
                        previousPage = "rocheGlucometerACInstantDeviceGuide1View",
                        nextPage = "rocheGlucometerACInstantDeviceGuide3View",
                        previous = previousScreen
                    )
                }
            }
        },
        {}
    )
}
