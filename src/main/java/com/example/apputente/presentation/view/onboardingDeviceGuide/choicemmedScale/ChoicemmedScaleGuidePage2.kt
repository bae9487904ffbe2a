/*
 * Shows the second step of the scale guide: one styled info paragraph above a button bar that
 * leads to the home view or back to the first guide page. The text is built first, then placed in
 * the screen template's content slot next to a back icon whose companion lambda pops the
 * navigation stack.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedScale

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.onboardingDeviceGuide.ComposableSingletons

@Composable
fun ChoicemmedScaleGuidePage2(
    navController: NavController,
    previousScreen: String
) {

    // The whole step text carries a single span style: 14 sp, regular weight W400, Roboto, and the
    // primary light-theme text color.
    val annotatedText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            // stringResource can be called here because buildAnnotatedString and withStyle are
            // inline, so the builder runs within this composable.
            append(stringResource(id = R.string.ScaleChoicemmedGuideStep2Info))
        }
    }

    // Nothing is appended, so only the warning paragraph carries content on this page.
    val annotatedNextText = buildAnnotatedString { }


    // Arguments are positional: modifier, two lambdas, the back icon, the content slot and a final
    // empty lambda; the second lambda pops the back stack.
    CustomScreenTemplate(modifier = Modifier
        .fillMaxSize()
        .background(theme_light_background_primary),
        {},
        {navController.popBackStack()},
        ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon,
        {

            // Base spacing on start, end and bottom only; the top edge gets none.
            Box(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.space_base),
                    end = dimensionResource(R.dimen.space_base),
                    bottom = dimensionResource(R.dimen.space_base)
                )
            ) {
                Column {
                    BottomTextComponent(warning = annotatedText, next = annotatedNextText)

                    // The previous route is fixed to the first guide page while previousScreen is
                    // forwarded separately; the next button, labeled with the understood string,
                    // targets homeView.
                    ButtonsBottomBar(
                        controller = navController,
                        nextText = stringResource(id = R.string.understood),
                        previousPage = "choicemmedScaleDeviceGuide1View",
                        nextPage = "homeView", previous = previousScreen

                    )
                }
            }

        },
        {})

}
