/*
 * Draws the two-button bar at the bottom of the device onboarding guide pages. The left button
 * steps back and the right button moves forward. The component reads the registered device list
 * once per composition from the DevicesManager singleton. It compares nextText with the localized
 * "understood" string to decide both the right button's icon and where it goes. The route it
 * builds depends on whether nextPage is "homeView".
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white
import pt.jalderel.spms.telemonitsns.R

// Função para os botões
@Composable
fun ButtonsBottomBar(
    controller: NavController,
    nextText: String,
    previousPage: String,
    nextPage: String,
    previous: String
) {
    // The list is read from the singleton, keyed on the application context, in the composable
    // body without remember. It therefore runs again on every recomposition.
    val getDevices = DevicesManager.getInstance(LocalContext.current.applicationContext as Application).getListOfDevices()
    // True when the list is empty, meaning no device is registered. The "understood" branch below
    // only calls previousNavigation when this is false.
    val hasDevice = getDevices.isEmpty()
    // nextText is checked against this string by exact equality. Any other caller text, even with
    // the same meaning, takes the plain navigate path.
    val isUnderStood = stringResource(R.string.understood)

    // The two weighted boxes split the width equally, separated by the space_s dimension.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
        verticalAlignment = Alignment.Top
    ) {
        Box(
            modifier = Modifier
                .weight(1f)
        ) {
            // Pops a single back-stack entry, returning to whichever screen navigated here.
            CustomButton(
                modifier = Modifier.height(dimensionResource(R.dimen.size_xxxl)),
                borderWidth = 1.dp,
                borderColor = theme_light_text_link,
                text = stringResource(R.string.previous),
                backgroundColor = theme_light_text_link,
                icon = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = null
                    )
                },
                textColor = theme_light_text_white,
                onClick = { controller.popBackStack() },
                contentDescription = stringResource(R.string.leftButton)
            )
        }
        // Example: if nextText is "Next", nextPage is "guideStep2" and previous is "settings", the
        // route is "guideStep2?previousScreen=settings". If nextPage is "homeView", the route is
        // "homeView/settings". If nextText matches the "understood" string and devices exist,
        // previousNavigation(controller, previous) runs instead.
        Box(
            modifier = Modifier
                .weight(1f)
        ) {
            // Every step but the final one gets the text-only style with an arrow. Otherwise it
            // navigates to nextPage, carrying previous forward.
            CustomButton(
                modifier = Modifier.height(dimensionResource(R.dimen.size_xxxl)),
                borderWidth = 0.dp,
                borderColor = Color.Transparent,
                text = nextText,
                backgroundColor = theme_light_text_white,
                // No arrow icon on the final "understood" button
                icon = if (nextText == isUnderStood) ({}) else ({
                    // This arrow shows whenever nextText is not the "understood" string.
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                        contentDescription = null
                    )
                }),
                textColor = theme_light_text_link,
                onClick = {
                    if (nextText == isUnderStood && !hasDevice)
                        previousNavigation(controller, previous)
                    else
                        // Guide pages take the origin as their previousScreen query argument; the
                        // home route takes it as the tab to open.
                        controller.navigate(if (nextPage == "homeView") "$nextPage/$previous" else "$nextPage?previousScreen=$previous")
                },
                contentDescription = stringResource(R.string.rightButton)
            )
        }
    }
}
