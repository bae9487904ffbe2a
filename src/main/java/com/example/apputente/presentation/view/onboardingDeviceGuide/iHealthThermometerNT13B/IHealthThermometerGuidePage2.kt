/*
 * Renders the second thermometer guide page as a full-screen template whose body and top bar are
 * empty, so all visible content sits in the bottom bar. That bar holds a text block above a row of
 * navigation buttons. A back click pops the navigation stack. Fixed route names and the caller's
 * previousScreen are handed to ButtonsBottomBar.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.iHealthThermometerNT13B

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
import androidx.navigation.NavController
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.onboardingDeviceGuide.BottomTextComponent
import com.example.apputente.presentation.view.onboardingDeviceGuide.ButtonsBottomBar
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.onboardingDeviceGuide.ComposableSingletons

/**
 * previousScreen is only forwarded, as the previous argument of ButtonsBottomBar.
 */
@Composable
fun IHealthThermometerGuidePage2(
    navController: NavController,
    previousScreen: String
) {
    val bodyTitleFirstWord = AnnotatedString(text = "")
    val bodyTextNext = AnnotatedString(text = "")
    // The resolved resource string doubles as the screen's test tag, so UI tests can find this
    // page through the same resource id.
    val getPage = LocalContext.current.getString(R.string.iHealthThermometerPage2)
    // content and topBar are empty lambdas, so the padded Box in bottomBar holds everything the
    // page shows.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(color = theme_light_background_primary)
            .testTag(getPage),
        content = {},
        onBackClick = { navController.popBackStack() },
        topBar = {},
        bottomBar = {
            Box(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.space_base),
                    end = dimensionResource(id = R.dimen.space_base),
                    bottom = dimensionResource(id = R.dimen.space_base)
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // Keeps the text block above the buttons, both aligned to the start edge.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // bodyTitleFirstWord and bodyTextNext go in as the warning and next parts of
                    // this block.
                    BottomTextComponent(
                        warning = bodyTitleFirstWord,
                        next = bodyTextNext
                    )
                    // Passes fixed routes for the first guide page and the home view, along with
                    // the caller's previousScreen; the button label comes from the understood
                    // string resource.
                    ButtonsBottomBar(
                        controller = navController,
                        nextText = stringResource(id = R.string.understood),
                        previousPage = "iHealthThermometerDeviceGuide1View",
                        nextPage = "homeView",
                        previous = previousScreen,
                    )
                }
            }
        },
        navigationIcon = ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon,)
}
