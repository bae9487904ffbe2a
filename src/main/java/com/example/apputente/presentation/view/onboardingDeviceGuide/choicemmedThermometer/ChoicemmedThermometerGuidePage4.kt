/*
 * Builds the last page of a four-page guide for one device as a Compose screen. The title,
 * subtitle and back arrow sit in CustomScreenTemplate, and the body holds a text block above a
 * button bar. Each route and the caller's previousScreen go to ButtonsBottomBar together with the
 * NavController, so the bar handles navigation onward from this page.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.choicemmedThermometer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.onboardingDeviceGuide.BottomTextComponent
import com.example.apputente.presentation.view.onboardingDeviceGuide.ButtonsBottomBar
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import pt.jalderel.spms.telemonitsns.R

/**
 * previousScreen is not read here. It is only handed on unchanged to ButtonsBottomBar as its
 * previous argument.
 */
@Composable
fun ChoicemmedThermometerGuidePage4(navController: NavController, previousScreen: String) {
    // The builder block adds nothing, so this AnnotatedString has no text. The same instance is
    // passed to both the warning and next slots below.
    val annotatedText = buildAnnotatedString { }
    // The back arrow only pops the back stack, returning to whatever screen is below rather than
    // moving to a fixed route.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary),
        title = { Text(text = stringResource(R.string.device_guide_title)) },
        navigationIcon = { ChoicemmedThermometerGuidePage4Lambda1() },
        onBackClick = { navController.popBackStack() },
        topBar = { Text(text = stringResource(R.string.device_guide_subtitle)) },
        content =  {
           Box(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.space_base),
                        end = dimensionResource(R.dimen.space_base),
                        top = 0.dp,
                        bottom = dimensionResource(R.dimen.space_base)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Top arrangement and Start alignment keep the text block directly above the
                // button bar, against the top-left corner inside the padded Box.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    BottomTextComponent(warning = annotatedText, next = annotatedText)
                    // previousPage names the page-3 route and nextPage names "homeView". These
                    // route strings must match the destinations registered with navController.
                    ButtonsBottomBar(
                        controller = navController,
                        nextText = stringResource(R.string.understood),
                        previousPage = "choicemmedThermometerDeviceGuidePage3",
                        nextPage = "homeView",
                        previous = previousScreen
                    )
                }
            }
        }
    )
}
