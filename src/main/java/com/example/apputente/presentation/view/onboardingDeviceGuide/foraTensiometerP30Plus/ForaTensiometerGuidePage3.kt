/*
 * Draws the third page of the onboarding guide for the Fora tensiometer as a Compose screen that
 * holds no state of its own. Two annotated strings are built first from string resources and theme
 * constants, and they are used only by the bottom bar. The main content is a warning card. Inside
 * it is a column of instruction texts, with spacers and two dividers that split it into a
 * directions section, a caution section and a closing link. Navigation goes through the passed
 * NavController in two ways: the back action pops the back stack, and the bottom buttons receive
 * fixed route names for the neighbouring guide pages plus the caller's previousScreen.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.foraTensiometerP30Plus

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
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
import com.example.apputente.presentation.view.components.Link
import com.example.apputente.presentation.view.components.TopAppBarWithTitle
import com.example.apputente.presentation.view.components.WarningTemplateCard
import com.example.apputente.presentation.view.onboardingDeviceGuide.BottomTextComponent
import com.example.apputente.presentation.view.onboardingDeviceGuide.ButtonsBottomBar
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_bars
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.robotoFontFamily

import pt.jalderel.spms.telemonitsns.R

/**
 * Third page of the Fora tensiometer onboarding guide.
 */
@Composable
fun ForaTensiometerGuidePage3(
    navController: NavController,
    previousScreen: String
) {
    // Joins three spans in order into a single warning sentence for the bottom bar. This can run
    // inside buildAnnotatedString because that builder is inline, so the composable stringResource
    // calls still happen during composition.
    var annotatedText = buildAnnotatedString {
        // The first and last spans share one style at weight W400. Only the weight of the middle
        // span differs, so keep the colour, size and font of all three in sync when editing.
        withStyle(
            SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily,
            )
        ) {
            append(stringResource(R.string.DoMeasurementTensiometerWarning1))
        }
        // The middle span uses weight W500, which makes its phrase stand out against the
        // regular-weight text around it.
        withStyle(
                SpanStyle(
                    color = theme_light_text_primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W500,
                    fontFamily = robotoFontFamily,
                )
        ) {
            // The " %s " pattern puts a space on each side of the middle phrase, so the three
            // resources don't run together. For example, parts "A", "B" and "C" render as "A B C"
            // rather than "ABC".
            append(
                String.format(
                    " %s ", stringResource(R.string.DoMeasurementTensiometerWarning2)
                )
            )
        }
        // The third span returns to the W400 weight of the first span.
        withStyle(
            SpanStyle(
                color = theme_light_text_primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily,
            )
        ) {
            append(stringResource(R.string.DoMeasurementTensiometerWarning3))
        }
    }
    // Builds the "next step" line for the bottom bar: a label in link colour followed by a
    // description in dark text, both 14 sp.
    var annotatedNextText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = theme_light_text_link,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily,
            )
        ) {
            // The "%s: " pattern adds a colon and a space after the label. A label value of "Next"
            // gives "Next: ", and the synchronizeData text follows it directly.
            append(
                String.format(
                    "%s: ", stringResource(R.string.next2)
                )
            )
        }
        // The description switches to the dark text colour and weight W400, so it reads as plain
        // text after the link-coloured label.
        withStyle(
            SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily,
            )
        ) {
            append(stringResource(R.string.synchronizeData))
        }
    }
    // The test tag comes from LocalContext getString, so UI tests find this screen by the text of
    // the foraTensiometerPage3 resource. Changing that string value also changes the tag the tests
    // look for.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.foraTensiometerPage3)),
        title = {
            TopAppBarWithTitle()
        },
        onBackClick = { navController.popBackStack() },
        content = {
            WarningTemplateCard(
                title = stringResource(R.string.DoMeasurementTensiometerWarningTitle),
                body = {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier.fillMaxSize(),
                    ) {
                        // Body paragraphs in this column use bodyMedium size and line height at
                        // weight W400. Section headings use headlineSmall at weight W600. New
                        // items should follow the same pairing.
                        Text(
                            text = stringResource(R.string.DoMeasurementTensiometryForaDirections2),
                            color = theme_light_text_primary,
                            fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                            lineHeight = MaterialTheme.typography.bodyMedium.lineHeight,
                            fontFamily = robotoFontFamily,
                            fontWeight = FontWeight.W400,
                            modifier = Modifier
                                .fillMaxHeight(),
                        )
                        // Items inside a section are separated by space_padding_medium, and the
                        // large padding is kept for the space around dividers.
                        Spacer(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.space_padding_medium))
                        )
                        // Heading of the first section, shown above its two body paragraphs.
                        Text(
                            text = stringResource(R.string.DoMeasurementTensiometryForaDirections2aDescr2),
                            color = theme_light_text_primary,
                            fontSize = MaterialTheme.typography.headlineSmall.fontSize,
                            lineHeight = MaterialTheme.typography.headlineSmall.lineHeight,
                            fontFamily = robotoFontFamily,
                            fontWeight = FontWeight.W600,
                            modifier = Modifier
                                .fillMaxWidth()
                        )
                        Spacer(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.space_padding_medium))
                        )
                        Text(
                            text = stringResource(R.string.DoMeasurementTensiometryForaDirections2aDescr1),
                            color = theme_light_text_primary,
                            fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                            lineHeight = MaterialTheme.typography.bodyMedium.lineHeight,
                            fontFamily = robotoFontFamily,
                            fontWeight = FontWeight.W400,
                            modifier = Modifier
                                .fillMaxWidth(),
                        )
                        Spacer(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.space_padding_medium))
                        )
                        Text(
                            text = stringResource(R.string.DoMeasurementTensiometryForaDirections2b2),
                            color = theme_light_text_primary,
                            fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                            lineHeight = MaterialTheme.typography.bodyMedium.lineHeight,
                            fontFamily = robotoFontFamily,
                            fontWeight = FontWeight.W400,
                            modifier = Modifier
                                .fillMaxWidth(),
                        )
                        // Large spacing above and below each divider makes the gap between
                        // sections wider than the gap between items in the same section.
                        Spacer(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.space_padding_large))
                        )
                        // First divider, separating the directions section from the caution
                        // section. Its thickness is the space_border_width dimension and it uses
                        // the bar colour.
                        HorizontalDivider(
                            thickness = dimensionResource(R.dimen.space_border_width),
                            color = theme_light_text_bars,
                            modifier = Modifier
                                .fillMaxWidth(),
                        )
                        Spacer(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.space_padding_large))
                        )
                        // Heading of the caution section, styled like the first heading with
                        // headlineSmall at W600.
                        Text(
                            text = stringResource(R.string.DoMeasurementTensiometryCautionTitle),
                            color = theme_light_text_primary,
                            fontSize = MaterialTheme.typography.headlineSmall.fontSize,
                            lineHeight = MaterialTheme.typography.headlineSmall.lineHeight,
                            fontFamily = robotoFontFamily,
                            fontWeight = FontWeight.W600,
                            modifier = Modifier
                                .fillMaxWidth(),
                        )
                        Spacer(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.space_padding_medium))
                        )
                        // Single body paragraph of the caution section.
                        Text(
                            text = stringResource(R.string.DoMeasurementTensiometryForaDirectionsb),
                            color = theme_light_text_primary,
                            fontSize = MaterialTheme.typography.bodyMedium.fontSize,
                            lineHeight = MaterialTheme.typography.bodyMedium.lineHeight,
                            fontFamily = robotoFontFamily,
                            fontWeight = FontWeight.W400,
                            modifier = Modifier
                                .fillMaxWidth(),
                        )
                        Spacer(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.space_padding_large))
                        )
                        // Second divider, with the same thickness and colour as the first. It
                        // separates the caution section from the link below.
                        HorizontalDivider(
                            thickness = dimensionResource(R.dimen.space_border_width),
                            color = theme_light_text_bars,
                            modifier = Modifier
                                .fillMaxWidth(),
                        )
                        Spacer(
                            modifier = Modifier
                                .height(dimensionResource(R.dimen.space_padding_large))
                        )
                        // Last item in the card body: a link whose label comes from a string
                        // resource, passed together with an empty lambda as the second argument.
                        Link(
                            stringResource(R.string.DoMeasurementTensiometerWarningLink2),
                            { },
                        )
                    }
                },
            )
        },
        bottomBar = {
            Box(
                modifier = Modifier.padding(
                    bottom = dimensionResource(R.dimen.space_base),
                    start = dimensionResource(R.dimen.space_base),
                    end = dimensionResource(R.dimen.space_base),
                )
            ) {
                // Stacks the annotated warning text above the navigation buttons. The surrounding
                // Box insets them by space_base at the bottom, start and end, with no top padding.
                Column {
                    // Receives the two annotated strings built at the top of this function, the
                    // warning sentence and the "next step" line.
                    BottomTextComponent(
                        warning = annotatedText,
                        next = annotatedNextText,
                    )
                    // The neighbouring page routes are string literals, so renaming the page 2 or
                    // page 4 destinations in the navigation graph means updating them here too.
                    // previousScreen is passed on unchanged from this function's caller.
                    ButtonsBottomBar(
                        controller = navController,
                        nextText = stringResource(R.string.next),
                        previousPage = "foraTensiometerDeviceGuide2View",
                        nextPage = "foraTensiometerDeviceGuide4View",
                        previous = previousScreen,
                    )
                }
            }
        },
        navigationIcon = { BackArrowTopBar() },
    )
}
