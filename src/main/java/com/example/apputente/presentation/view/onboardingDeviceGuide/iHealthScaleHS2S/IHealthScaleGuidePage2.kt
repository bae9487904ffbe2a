/*
 * Composable screen for the second step of a scale device guide: a scrolling body with a Bluetooth
 * instruction above a measurement image, and a bottom bar holding a styled warning and navigation
 * buttons. The warning is built once per composition from four string resources whose weights
 * alternate between regular and medium. One NavController drives both the back icon, which pops
 * the back stack, and the bottom buttons, which get fixed route names plus the caller's route.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthScaleHS2S

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import com.example.apputente.presentation.view.components.BottomAppBarTitle
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.CustomTopAppBarTitle
import com.example.apputente.presentation.view.onboardingDeviceGuide.BottomTextComponent
import com.example.apputente.presentation.view.onboardingDeviceGuide.ButtonsBottomBar
import com.example.apputente.presentation.view.onboardingDeviceGuide.deviceGuideView1Image
import com.example.apputente.presentation.view.ui.robotoFontFamily
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_primary

import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.onboardingDeviceGuide.ComposableSingletons

@Composable
fun IHealthScaleGuidePage2(navController: NavController, previousScreen : String) {
    // All four spans share colour, size and font family and differ only in weight (W400 vs W500),
    // so the second and fourth phrases stand out. stringResource can be called inside the builder
    // because buildAnnotatedString runs its lambda inline during composition.
    val annotatedText = buildAnnotatedString {
        withStyle(style = SpanStyle(color = theme_light_text_primary, fontSize = 14.sp, fontWeight = FontWeight.W400,fontFamily = robotoFontFamily)) {
            append(stringResource(R.string.OnlyLastMeasure1))
        }

        withStyle(style = SpanStyle(color = theme_light_text_primary, fontSize = 14.sp, fontWeight = FontWeight.W500,fontFamily = robotoFontFamily)) {
            // The format wraps the resource in one space on each side, so a resource "X" becomes "
            // X ". The regular-weight parts get no added spaces, so any spacing they need has to
            // come from their resource text.
            append(" %s ".format(stringResource(R.string.OnlyLastMeasure2)))
        }

        withStyle(style = SpanStyle(color = theme_light_text_primary, fontSize = 14.sp, fontWeight = FontWeight.W400,fontFamily = robotoFontFamily)) {
            append(stringResource(R.string.OnlyLastMeasure3))
        }

        withStyle(style = SpanStyle(color = theme_light_text_primary, fontSize = 14.sp, fontWeight = FontWeight.W500,fontFamily = robotoFontFamily)) {
            append(" %s ".format(stringResource(R.string.OnlyLastMeasure4)))
        }
    }
    // Empty text passed as next, so this page adds nothing after the warning.
    val annotatedNextText = AnnotatedString("")


    // The test tag is resolved from a string resource through LocalContext, so UI tests must look
    // up that same resource to find this screen.
    CustomScreenTemplate(
        modifier =  Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.iHealthScalePage2)),
        title = {
            CustomTopAppBarTitle(
                title = {BottomAppBarTitle(stringResource(R.string.iHealthTitlePage2))},
                )
        },
        navigationIcon = ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon,
        onBackClick = {navController.popBackStack()},
        bottomBar = {
            Box(modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.space_base),
                end = dimensionResource(id = R.dimen.space_base),
                bottom = dimensionResource(id = R.dimen.space_base)
            ), contentAlignment = Alignment.TopStart
            ) {
                // Stacks the warning above the buttons, both aligned top-start inside the padded
                // Box.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    BottomTextComponent(warning = annotatedText,
                                        next = annotatedNextText)
                    // Routes are string literals: previousPage is fixed to the first guide page
                    // and nextPage to home, while previous carries the caller's route. Renaming
                    // these routes in the navigation graph means updating these literals too.
                    ButtonsBottomBar(controller = navController,
                                     nextText = stringResource(id = R.string.understood),
                                     previousPage = "iHealthScaleDeviceGuide1View",
                                     nextPage = "homeView",
                                     previous = previousScreen)

                }
            }
        },
        content = {
            LazyColumn(userScrollEnabled = true){
                // The LazyColumn holds a single item, so it acts as a scroll container and lets
                // the text and image scroll together when they are taller than the screen.
                item{
                    Column {
                        Text(
                            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.space_grande),
                                start = dimensionResource(id = R.dimen.space_base),
                                end = dimensionResource(id = R.dimen.space_base)),
                            text = stringResource(R.string.TurnOnBluetoothMessage),
                            fontWeight = FontWeight.W400,
                            fontSize = 16.sp,
                            fontFamily = robotoFontFamily,
                            textAlign = TextAlign.Start
                        )
                        // The image gets its own top and bottom spacing from dimension resources,
                        // separate from the text padding above.
                        deviceGuideView1Image(
                            imageId = R.drawable.weigth_measurement_ihealth_scale,
                            top = dimensionResource(id = R.dimen.space_expande),
                            bottom = dimensionResource(id = R.dimen.space_grande_grande)
                        )
                    }
                }
            }

        }
    )
}
