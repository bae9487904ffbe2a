/*
 * Renders the second page of the setup guide for the Choicemmed thermometer as a Compose screen,
 * and moves the user between page 1, page 3 and the previous back-stack entry. The footer text is
 * built at the start of the composable. It is placed in the bottom bar above a Previous/Next
 * button pair, while the centre shows a heading and a subtitle. The only state passed along is
 * `previousScreen`, which is appended unchanged to both sibling routes so every guide page
 * receives the same value.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowBack
import androidx.compose.material.icons.outlined.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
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

/**
 * `previousScreen` is only forwarded as the `previousScreen` query argument of the page 1 and page
 * 3 routes. This composable never reads it otherwise, so the guide's exit target survives moving
 * between pages.
 */
@Composable
fun ChoicemmedThermometerGuidePage2(navController: NavController, previousScreen: String) {
    // Builds the footer as one annotated run with two spans, a highlighted label followed by plain
    // body text. It is rebuilt on every recomposition because it is not remembered;
    // `stringResource` needs the composable context it runs in.
    val text = buildAnnotatedString {
        // The label span uses the link colour at weight W500 so it stands out from the body span,
        // which has the same 14sp Roboto size and family.
        withStyle(
            SpanStyle(
                color = theme_light_text_link,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            // The resource text is passed as the argument to `%s`, not used as the format itself.
            // A `%` inside the translation is copied literally, and a label such as "Next" becomes
            // "Next: ".
            append("%s: ".format(stringResource(R.string.next2)))
        }
        // The body span uses the dark text colour at regular weight W400 so only the label prefix
        // is emphasised.
        withStyle(
            SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            // Appended after the label inside the same builder, so both spans wrap together as one
            // paragraph.
            append(stringResource(R.string.ThermometerChoicemmedGuidePage2FooterText))
        }
    }

    // Passed as the `warning` argument of `BottomTextComponent`, so this page supplies no warning
    // text of its own.
    val textBottom = AnnotatedString("")

    // The template receives the page as separate slots: title, back handling, navigation icon,
    // bottom bar and body content. The system back action here pops the back stack rather than
    // navigating to a route.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary),
        title = {
            Text(
                text = stringResource(R.string.ThermometerChoicemmedGuideTitle),
                style = TextStyle(
                    color = theme_light_text_dark,
                    fontSize = 16.sp,
                    lineHeight = 24.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = robotoFontFamily,
                    letterSpacing = 0.4.sp
                ),
                textAlign = TextAlign.Center
            )


        },
        onBackClick = {
            navController.popBackStack()
        },
        navigationIcon = ComposableSingletons.ChoicemmedThermometerGuidePage3Lambdas.thermometerGuideBackIcon,
        bottomBar = {
            Box(
                modifier = Modifier.padding(start = dimensionResource(id = R.dimen.space_base),
                    top = 0.dp,
                    end = dimensionResource(id =R.dimen.space_base),
                    bottom = dimensionResource(id = R.dimen.space_base)),
                contentAlignment = Alignment.TopStart
            ) {
                // Stacks the footer text above the button row, both aligned to the start edge
                // inside the padded box. The box has no top padding, so the text sits directly
                // under the content area.
                Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                    // `text` goes in the `next` slot and the empty string goes in the `warning`
                    // slot.
                    BottomTextComponent(warning = textBottom, next = text)

                    // Row with buttons
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween, // Distribute space evenly between buttons
                        verticalAlignment = Alignment.Top
                    ) {
                        // Both buttons use `weight(1f)`, so they split the row width left over
                        // after the spacer equally. Because of this, `SpaceBetween` has no spare
                        // space to distribute. The Previous button calls `navigate` to page 1,
                        // which adds a new back-stack entry instead of popping the current one.
                        CustomButton(
                            modifier = Modifier
                                .height(dimensionResource(id = R.dimen.size_xxxl))
                                .weight(1f),
                            borderWidth = 1.dp,
                            backgroundColor = theme_light_text_link,
                            text = stringResource(R.string.previous),
                            icon = { Icon(Icons.Outlined.ArrowBack, contentDescription = "Back Arrow icon", tint = theme_light_text_link) },
                            onClick = {
                                navController.navigate("choicemmedThermometerDeviceGuidePage1?previousScreen=$previousScreen")
                            },
                            textColor = theme_light_text_white,
                            contentDescription = stringResource(R.string.previous)
                        )

                        // Inside the Row, this fixed-size spacer gives the only horizontal gap
                        // between the two weighted buttons.
                        Spacer(modifier = Modifier.size(dimensionResource(id = R.dimen.space_s)))

                        // Next button
                        CustomButton(
                            modifier = Modifier
                                .height(dimensionResource(id = R.dimen.size_xxxl))
                                .weight(1f),
                            borderWidth = 1.dp,
                            backgroundColor = Color.White,
                            text = stringResource(R.string.next),
                            icon = { Icon(Icons.Outlined.ArrowForward, contentDescription = "Forward Arrow icon", tint = theme_light_text_link) },
                            onClick = {
                                navController.navigate("choicemmedThermometerDeviceGuidePage3?previousScreen=$previousScreen")
                            },
                            textColor = theme_light_text_link,
                            contentDescription = stringResource(R.string.next)
                        )
                    }
                }
            }
        },
        content = {
            Column(
                modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.space_base)), // Apply padding to the entire Column
                verticalArrangement = Arrangement.Center, // Center the content vertically
                horizontalAlignment = Alignment.CenterHorizontally // Center the content horizontally
            ) {
                // The heading uses the link colour at 18sp. Its bottom padding of `space_m`
                // separates it from the subtitle.
                Text(
                    modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.space_m)),
                    text = stringResource(R.string.ThermometerChoicemmedGuidePage2Text),
                    style = TextStyle(
                        color = theme_light_text_link,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W500,
                        fontFamily = robotoFontFamily
                    ),
                    textAlign = TextAlign.Center
                )

                // The column has only vertical padding, so this horizontal padding makes the
                // subtitle wrap within a narrower width than the heading.
                Text(
                    modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.space_base)), // Add horizontal padding here
                    text = stringResource(R.string.ThermometerChoicemmedGuidePage2Subtitle),
                    style = TextStyle(
                        color = theme_light_text_dark,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W400,
                        fontFamily = robotoFontFamily
                    ),
                    textAlign = TextAlign.Center
                )
            }
        }
    )
}
