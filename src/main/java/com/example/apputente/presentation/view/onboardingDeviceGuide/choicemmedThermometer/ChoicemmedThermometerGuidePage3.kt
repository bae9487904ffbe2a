/*
 * Renders step three of the Choicemmed thermometer setup guide as a Compose screen, built on the
 * shared CustomScreenTemplate. The back icon, title and main content come from prebuilt lambdas
 * held in ComposableSingletons. The footer is assembled here: a styled "next" hint above a
 * Previous and Next button pair. Both buttons move through the guide by route strings and pass
 * previousScreen along unchanged, while the top back icon pops the back stack instead.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.onboardingDeviceGuide.BottomTextComponent
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white
import pt.jalderel.spms.telemonitsns.R
import androidx.compose.ui.text.withStyle

/**
 * Takes the NavController that drives every move off this page, plus previousScreen, which is only
 * copied into the query of the page 2 and page 4 routes and never read otherwise.
 */
@Composable
fun ChoicemmedThermometerGuidePage3(
    navController: NavController,
    previousScreen: String
) {
    val bottomText: AnnotatedString = AnnotatedString(text = "")

    // Builds one annotated string from two spans, each 14sp Roboto: a link-coloured medium-weight
    // label, then the footer sentence in the dark text colour at regular weight. stringResource
    // can be called inside apply because the lambda runs inline within this composable.
    val nextStringBuilder = AnnotatedString.Builder().apply {
        withStyle(
            SpanStyle(
                color = theme_light_text_link,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            // Adds a colon and a space after the label, so a label that resolves to "Next" becomes
            // "Next: " and sits directly before the footer sentence.
            append(String.format("%s: ", stringResource(R.string.next2)))
        }

        withStyle(
            SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(R.string.ThermometerChoicemmedGuidePage3FooterText))
        }
    }
    // Freezes the builder into an immutable AnnotatedString for BottomTextComponent; nothing is
    // remembered, so it is rebuilt on every recomposition.
    val bottomNextText = nextStringBuilder.toAnnotatedString()

    CustomScreenTemplate(

        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary),

        navigationIcon = ComposableSingletons.ChoicemmedThermometerGuidePage3Lambdas.thermometerGuideBackIcon,

        onBackClick = {
            navController.popBackStack()
        },

        title = ComposableSingletons.ChoicemmedThermometerGuidePage3Lambdas.step3Title,

        content = ComposableSingletons.ChoicemmedThermometerGuidePage3Lambdas.page3Content,

        bottomBar = {
            Box(modifier = Modifier.padding(
                start = dimensionResource(R.dimen.space_base),
                end = dimensionResource(R.dimen.space_base),
                bottom = dimensionResource(R.dimen.space_base)
            )) {

                // Stacks the hint text above the button row, so the hint always sits directly over
                // the two buttons inside the padded footer.
                Column {
                    // Bottom Text Component
                    BottomTextComponent(
                        warning = bottomText,
                        next = bottomNextText
                    )

                    // SpaceBetween has little effect here because both buttons use weight(1f);
                    // they split the width left after the spacer equally, so a row of width W with
                    // spacer S gives each button (W − S) / 2.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {

                        // Previous navigates to the page 2 route, which pushes a new back-stack
                        // entry; it does not pop back like the top back icon does. It is filled
                        // with the link colour and uses white text.
                        CustomButton(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.size_xxxl))
                                .weight(1f),
                            borderWidth = 1.dp,
                            borderColor = theme_light_text_link,
                            text = stringResource(R.string.previous),
                            backgroundColor = theme_light_text_link,
                            onClick = {
                                navController.navigate("choicemmedThermometerDeviceGuidePage2?previousScreen=${previousScreen}")
                            },
                            textColor = theme_light_text_white,
                            contentDescription = stringResource(R.string.previous)
                        )

                        // Fixed gap between the two weighted buttons; a Spacer takes no weight, so
                        // its space is set aside first.
                        Spacer(modifier = Modifier.size(dimensionResource(R.dimen.space_s)))

                        // Next uses the inverse colours of Previous, white fill with link-coloured
                        // text, and moves on to the page 4 route, carrying previousScreen forward
                        // the same way.
                        CustomButton(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.size_xxxl))
                                .weight(1f),
                            borderWidth = 1.dp,
                            borderColor = Color.White,
                            text = stringResource(R.string.next),
                            backgroundColor = theme_light_text_white,
                            onClick = {
                                navController.navigate("choicemmedThermometerDeviceGuidePage4?previousScreen=${previousScreen}")
                            },
                            textColor = theme_light_text_link,
                            contentDescription = stringResource(R.string.next)
                        )
                    }
                }
            }
        }
    )

}
