/*
 * Renders the third page of the meter's setup guide: a list of illustrated steps, a warning line,
 * a styled preview of the next step, and navigation buttons. RocheGuidePage3 builds the image list
 * through AddTextImages and two annotated strings. It then passes them to the content and
 * bottomBar slots of CustomScreenTemplate. The back arrow pops the back stack. ButtonsBottomBar
 * receives fixed routes for pages two and four, plus the caller's previousScreen.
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

/**
 * previousScreen is not read here; it is passed unchanged to ButtonsBottomBar as previous.
 */
@Composable
fun RocheGuidePage3(
    navController: NavController,
    previousScreen: String
) {
    // A plain list, not remembered state, so it is rebuilt empty on every recomposition before
    // AddTextImages fills it; calling AddTextImages twice would duplicate every entry.
    val imageTextList = mutableListOf<ImageTextModel>()
    AddTextImages(imageTextList)

    // Holds only the expiry-date message with no spans; it becomes the warning argument of
    // BottomTextComponent.
    val annotatedText = buildAnnotatedString {
        append(stringResource(R.string.CheckExpiryDateStrips))
    }

    // Two spans share 14sp Roboto but differ in colour and weight: the label uses the link colour
    // at W500, and the description uses the dark text colour at W400.
    val annotatedNextText = buildAnnotatedString {
        withStyle(SpanStyle(color = theme_light_text_link, fontSize = 14.sp, fontWeight = FontWeight.W500, fontFamily = robotoFontFamily)) {
            val textNext = stringResource(R.string.next2)
            // The format adds a colon and space after the label, so a label "X" becomes "X: "
            // directly before the description.
            append(String.format("%s: ", textNext))
        }
        withStyle(SpanStyle(color = theme_light_text_dark, fontSize = 14.sp, fontWeight = FontWeight.W400, fontFamily = robotoFontFamily))   {
            append(stringResource(R.string.CollectSampleAndMeasure))
        }
    }

    // The test tag is read from a string resource through LocalContext, so tests must look up the
    // same resource to find this screen.
    CustomScreenTemplate (
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.rocheGuidePage3)),
        title = { RocheGuidePage3StepTitle() },
        onBackClick = { navController.popBackStack() },
        content = {
            ListImagesComponent(
                title = stringResource(R.string.PrepareTestStrips),
                imageList = imageTextList
            )
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.space_base),
                        end = dimensionResource(id = R.dimen.space_base),
                        bottom = dimensionResource(id = R.dimen.space_base)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    BottomTextComponent(warning = annotatedText, next = annotatedNextText)

                    // The previous and next routes are literal strings, so renaming those
                    // destinations means editing them here.
                    ButtonsBottomBar(
                        controller = navController,
                        nextText = stringResource(R.string.next),
                        previousPage = "rocheGlucometerACInstantDeviceGuide2View",
                        nextPage = "rocheGlucometerACInstantDeviceGuide4View",
                        previous = previousScreen
                    )
                }
            }
        },
        navigationIcon = { RocheGuidePage3BackIcon() }
    )
}

@Composable
private fun AddTextImages( imageTextList: MutableList<ImageTextModel>) {
    imageTextList.add(ImageTextModel(R.drawable.roche_glucometer_instructions3,
        stringResource(R.string.RemoveStripCloseLid)))

    imageTextList.add(ImageTextModel(R.drawable.roche_glucometer_instructions4,
        stringResource(R.string.InsertMetalStripInLid)))

    imageTextList.add(ImageTextModel(R.drawable.roche_glucometer_instructions5,
        stringResource(R.string.DropBlinking)))
}
