/*
 * Shows step five of the Roche glucometer setup guide as a Compose screen. A composable helper
 * fills a fresh list with two image-and-text steps, which the content slot hands to
 * ListImagesComponent. The bottom bar pairs an empty warning with a two-style "next step" line,
 * then places ButtonsBottomBar with fixed routes for the neighbouring guide pages. Back presses
 * pop the navigation stack.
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
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.example.apputente.data.models.auxiliary.ImageTextModel
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.onboardingDeviceGuide.BottomTextComponent
import com.example.apputente.presentation.view.onboardingDeviceGuide.ButtonsBottomBar
import com.example.apputente.presentation.view.onboardingDeviceGuide.ListImagesComponent
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link

import pt.jalderel.spms.telemonitsns.R

@Composable
fun RocheGuidePage5(
    navController: NavController,
    previousScreen: String
) {
    // A new list is built on every composition rather than remembered, so each recomposition
    // starts empty and AddTextImages cannot pile up duplicate entries.
    val list: MutableList<ImageTextModel> = mutableListOf()

    // This must run before CustomScreenTemplate so the content lambda sees both entries; it is
    // composable because stringResource needs a composition.
    AddTextImages(
        list = list
    )

    // This page has no warning, so BottomTextComponent receives an empty annotated string.
    val annotatedText = AnnotatedString(text = "")

    // Two styled spans are built: a link-coloured medium-weight label, then a dark regular-weight
    // description, both at 14 sp in Roboto.
    val annotatedNextText = buildAnnotatedString {
        // Each pushStyle is paired with a pop, so the first style ends before the second span
        // begins.
        pushStyle(
            style = SpanStyle(
                color = theme_light_text_link,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        )

        // The format adds a colon and space after the label, so a label "Next" becomes "Next: "
        // before the description is appended.
        append(
            text = String.format(
                "%s: ",
                stringResource(
                    R.string.next2
                )
            )
        )

        pop()

        pushStyle(
            style = SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        )

        append(
            text = stringResource(
                R.string.synchronizeData
            )
        )

        pop()
    }

    // The test tag is read through Context.getString, so UI tests can find the screen by that
    // resource's text.
    CustomScreenTemplate(
        modifier = Modifier.fillMaxSize()
            .background(
                color = theme_light_background_primary
            )
            .testTag(
                tag = LocalContext.current.getString(
                    R.string.rocheGuidePage5
                )
            ),

        onBackClick = {
            navController.popBackStack()
        },

        title = { RocheGuidePage5StepTitle() },

        content = {
            ListImagesComponent(
                stringResource(
                    R.string.endMeasurement
                ),
                list
            )
        },

        bottomBar = {
            Box(
                modifier = Modifier.padding(
                    start = dimensionResource(
                        R.dimen.space_base
                    ),
                    end = dimensionResource(
                        R.dimen.space_base
                    ),
                    bottom = dimensionResource(
                        R.dimen.space_base
                    )
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // The text block sits above the buttons because of the order inside this Column.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    BottomTextComponent(
                        warning = annotatedText,
                        next = annotatedNextText
                    )
                    // The route strings for pages four and six are written inline, and
                    // previousScreen is passed through unchanged from the caller.
                    ButtonsBottomBar(
                        controller = navController,
                        nextText = stringResource(
                            R.string.next
                        ),
                        previousPage = "rocheGlucometerACInstantDeviceGuide4View",
                        nextPage = "rocheGlucometerACInstantDeviceGuide6View",
                        previous = previousScreen,
                    )
                }
            }
        },

        navigationIcon = { RocheGuidePage5BackIcon() },
    )
}

/**
 * Appends to the caller's list rather than returning a new one, so the order of the add calls is
 * the order of the entries.
 */
@Composable
private fun AddTextImages(
    list: MutableList<ImageTextModel>
) {
    // The first entry pairs the ninth instruction image with the strip-removal text.
    list.add(
        element = ImageTextModel(
            imageId = R.drawable.roche_glucometer_instructions9,
            text = stringResource(
                id = R.string.RemoveStripAndDiscard
            )
        )
    )

    // The second entry pairs the tenth instruction image with the drum-value text.
    list.add(
        element = ImageTextModel(
            imageId = R.drawable.roche_glucometer_instructions10,
            text = stringResource(
                id =  R.string.UpdateDrumValue
            )
        )
    )
}
