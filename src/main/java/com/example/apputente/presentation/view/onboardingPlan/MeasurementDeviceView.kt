/*
 * Builds the onboarding screen that introduces measurement devices and lets the user either pair
 * devices or continue without pairing. The screen template receives a heading whose device phrase
 * is set in a heavier weight, a card for the view model's measurement device, and a bottom bar
 * with two buttons. Back, proceed-without-pairing and pair-devices each send an event to the view
 * model's onEvent together with the NavController, so navigation happens there and not in this
 * composable.
 */
package com.example.apputente.presentation.view.onboardingPlan

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.extractSubstring
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.onboardingDevices.MeasurementCard
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_gradient
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.onboardingPlan.MeasurementDeviceEvent
import com.example.apputente.presentation.viewmodel.onboardingPlan.MeasurementDeviceViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * Takes the NavController only to hand it to the view model with each event; the view model comes
 * from Hilt.
 */
@Composable
fun MeasurementDeviceView(navController: NavController) {
    
    // hiltViewModel scopes the instance to the current ViewModelStoreOwner, so recomposition
    // reuses the same view model rather than creating a new one.
    val viewModel = hiltViewModel<MeasurementDeviceViewModel>()
    
    // Read from the view model and passed unchanged to MeasurementCard below.
    val measurementDevice = viewModel.measurementDevice
    
    // isScrollable is set on this call so the heading and card can scroll when they are taller
    // than the screen.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_gradient)
            .testTag(LocalContext.current.getString(R.string.measurementDevice)),
        navigationIcon = `ComposableSingletonsMeasurementDeviceViewKt`.measurementDeviceBackIcon,
        onBackClick = {
            viewModel.onEvent(MeasurementDeviceEvent.NavigateBack, navController)
        },
        content = {
            Column(modifier = Modifier.padding(dimensionResource(id = R.dimen.space_base))) {
                Text(
                    modifier = Modifier.padding(end = dimensionResource(id = R.dimen.space_base)),
                    // Regular-weight lead-in followed by the device phrase in a heavier weight
                    text = buildAnnotatedString {
                        // The full sentence from resources; the lead-in and the highlighted part
                        // below are both cut from it.
                        val title = LocalContext.current.getString(R.string.Automatic_measurements_devices)
                        val semiBold = LocalContext.current.getString(R.string.Measurement_devices)
                        // Passes the full title and the device phrase to extractSubstring; its
                        // result becomes the heavier-weight tail.
                        val highlighted = extractSubstring(title, semiBold)
                        withStyle(SpanStyle(fontWeight = FontWeight.W400)) {
                            // substringBeforeLast keeps the text before the last match of the
                            // lowercased phrase. If the title holds the phrase only in another
                            // case, there is no match and the whole title is kept.
                            append(
                                LocalContext.current.getString(R.string.Automatic_measurements_devices)
                                    .substringBeforeLast(semiBold.lowercase())
                            )
                        }
                        // W500 against W400 above is the only style difference between the two
                        // spans; both share the headlineSmall style and white colour.
                        withStyle(SpanStyle(fontWeight = FontWeight.W500)) {
                            append(highlighted)
                        }
                    },
                    color = theme_light_text_white,
                    style = robotoTypography.headlineSmall
                )
                // Keeps one base space between the heading and the card.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_base)))
                MeasurementCard(measurementDevice = measurementDevice)
            }
        },
        bottomBar = {
            Box(
                modifier = Modifier.padding(
                    bottom = dimensionResource(id = R.dimen.space_base),
                    start = dimensionResource(id = R.dimen.space_base),
                    end = dimensionResource(id = R.dimen.space_base)
                )
            ){
                // Stacks the two buttons with a small gap; the bottom bar is padded on its bottom
                // and sides only.
                Column(verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.space_s))) {
                    // A zero-width, transparent border makes this the plain button, unlike the
                    // outlined pairing button below.
                    CustomButton(
                        borderWidth = dimensionResource(id = R.dimen.space_null),
                        borderColor = Color.Transparent,
                        text = LocalContext.current.getString(R.string.Proceed_without_pairing),
                        textColor = theme_light_text_white,
                        onClick = {
                            viewModel.onEvent(MeasurementDeviceEvent.NavigateWithoutPairing, navController)
                        }
                    )
                    // A thin white border outlines this button; the click sends
                    // NavigatePairDevice.
                    CustomButton(
                        borderWidth = dimensionResource(id = R.dimen.stroke_s),
                        borderColor = Color.White,
                        text = LocalContext.current.getString(R.string.Pair_devices),
                        textColor = theme_light_text_white,
                        onClick = {
                            viewModel.onEvent(MeasurementDeviceEvent.NavigatePairDevice, navController)
                        }
                    )
                }
            }
        },
        isScrollable = true
    )
}
