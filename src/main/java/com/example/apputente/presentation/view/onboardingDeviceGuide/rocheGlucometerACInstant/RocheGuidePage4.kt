/*
 * Renders step four of the Roche glucometer guide, covering squeezing a blood drop and holding the
 * finger until the meter blinks. Each composition builds a fresh three-item image/caption list, a
 * warning string and a two-style "next" label. These go into CustomScreenTemplate, whose back
 * arrow pops the navigation stack. Its bottom bar pairs BottomTextComponent with ButtonsBottomBar,
 * which gets the fixed route names for pages three and five and the caller's previousScreen.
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.data.models.auxiliary.ImageTextModel
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.onboardingDeviceGuide.BottomTextComponent
import com.example.apputente.presentation.view.onboardingDeviceGuide.ButtonsBottomBar
import com.example.apputente.presentation.view.onboardingDeviceGuide.ListImagesComponent
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link

@Composable
fun RocheGuidePage4(navController: NavController, previousScreen: String) {
    // A plain local list, not remembered, so it is rebuilt on every recomposition. AddTextImages
    // therefore always starts from an empty list and never stacks duplicate entries. Moving this
    // into remember or a field would make each recomposition append three more items.
    val guideStep1 = ArrayList<ImageTextModel>()
    // Called inline because the helper is itself composable. Its stringResource lookups need the
    // current composition to resolve captions.
    AddTextImages(guideStep1)

    val annotatedText = buildAnnotatedString {
        append(stringResource(R.string.KeepFingerWhileBlinking))
    }

    val annotatedNextText = buildAnnotatedString {
        withStyle(
            SpanStyle(
                color = theme_light_text_link,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = robotoFontFamily
            )
        ) {
            // The format adds ": " after the resolved label. For example, "Next" becomes "Next: ",
            // so the link-coloured prefix runs straight into the dark text appended below.
            append(String.format("%s: ", stringResource(R.string.next2)))
        }

        // A second span with lighter weight (W400 against W500) and dark colour. Only the prefix
        // reads as a link-style label.
        withStyle(
            SpanStyle(
                color = theme_light_text_dark,
                fontSize = 14.sp,
                fontWeight = FontWeight.W400,
                fontFamily = robotoFontFamily
            )
        ) {
            append(stringResource(R.string.endMeasurement))
        }
    }

    // The test tag is the resolved text of R.string.rocheGuidePage4, read through LocalContext. UI
    // tests must look up the same resource to find this screen.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = theme_light_background_primary
            )
            .testTag(LocalContext.current.getString(R.string.rocheGuidePage4)),
        title = { RocheGuidePage4StepTitle() },
        onBackClick = {
            navController.popBackStack()
        },
        content = {
            ListImagesComponent(stringResource(R.string.CollectSampleAndMeasure), guideStep1)
        },
        bottomBar = {
            Box(modifier = Modifier.padding(
                start = dimensionResource(R.dimen.space_base) ,
                end = dimensionResource(R.dimen.space_base),
                bottom = dimensionResource(R.dimen.space_base) ,
            ), contentAlignment = Alignment.TopStart ,
            ) {
                Column(verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    BottomTextComponent(
                        warning = annotatedText,
                        next = annotatedNextText,
                    )
                    // The previous and next targets are hard-coded route strings. previousScreen
                    // is forwarded unchanged as previous.
                    ButtonsBottomBar(
                        controller = navController, nextText = stringResource(R.string.next),
                        previousPage = "rocheGlucometerACInstantDeviceGuide3View",
                        nextPage = "rocheGlucometerACInstantDeviceGuide5View",
                        previous = previousScreen
                    )
                }
            }
        },
        navigationIcon = { RocheGuidePage4BackIcon() },
    )
}

/**
 * Appends exactly three image/caption pairs in a fixed sequence: squeeze, yellow border, remove
 * finger. It must run inside composition because captions come from stringResource, and it mutates
 * the list it is given.
 */
@Composable
private fun AddTextImages(list :MutableList<ImageTextModel>) {
    list.add(
        ImageTextModel(
            R.drawable.roche_glucometer_instructions6,
            stringResource(R.string.SqueezeBloodDrop)
        )
    )

    list.add(
        ImageTextModel(
            R.drawable.roche_glucometer_instructions7,
            stringResource(R.string.YellowBorderBloodDrop)
        )
    )

    list.add(
        ImageTextModel(
            R.drawable.roche_glucometer_instructions8,
            stringResource(R.string.RemoveFingerWhenBlinking)
        )
    )
}
