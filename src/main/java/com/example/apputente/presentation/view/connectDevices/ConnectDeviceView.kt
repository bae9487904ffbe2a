/*
 * Shows the screen for connecting one wearable device and reacts to its connection state. It gets
 * a Hilt view model, collects its state flows into Compose state, and starts connection
 * observation for the given device type. The body shows the title, description, optional device
 * image, name and identifier. The bottom bar depends on connectionFailed: without a failure it
 * offers a secondary button back to previousScreen and a primary button to the device guide. After
 * a failure only the primary button is left, and it pops the back stack instead.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.view.components.ClickableImageWithDialog
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.headerTextStyle
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.connectDevices.ConnectDeviceViewModel
import pt.jalderel.spms.telemonitsns.R

@Composable
fun ConnectDeviceView(
    wearableDeviceType: WearableTypeEnum,
    navController: NavController,
    previousScreen: String
) {
    // hiltViewModel() scopes the view model to the current navigation destination, so its state
    // survives recomposition and configuration changes for as long as this back stack entry stays
    // alive.
    val viewModel: ConnectDeviceViewModel = hiltViewModel()

    // collectAsState() without an initial value needs StateFlow sources, so each property below
    // starts from the flow's current value and recomposes the screen whenever the view model emits
    // a new one.
    val connectTitle by viewModel.connectTitle.collectAsState()
    val connectDescription by viewModel.connectDescription.collectAsState()
    val deviceImgRes by viewModel.deviceImgRes.collectAsState()
    val deviceName by viewModel.deviceName.collectAsState()
    val deviceIdentify by viewModel.deviceIdentify.collectAsState()
    val connectionStatus by viewModel.connectionStatus.collectAsState()
    val customOutlineButtonText by viewModel.customOutlineButtonText.collectAsState()
    val buttonText by viewModel.buttonText.collectAsState()
    val connectionFailed by viewModel.connectionFailed.collectAsState()

    // Keyed on wearableDeviceType, the effect starts observation once when the screen enters
    // composition. Its coroutine is cancelled when the screen leaves composition, and a different
    // device type cancels it and calls observeConnectionStatus again.
    LaunchedEffect(wearableDeviceType) {
        viewModel.observeConnectionStatus(wearableDeviceType)
    }

    // System back goes through previousNavigation with previousScreen, while the top bar's
    // onBackClick below simply pops the back stack, so the two back paths can end on different
    // screens.
    BackHandler {
        previousNavigation(navController, previousScreen)
    }

    // The test tag is read from a string resource so UI tests can find this screen by the same
    // value.
    CustomScreenTemplate(
        modifier = Modifier.fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(stringResource(R.string.connectViewTag)),
        title = { Text(text = "") },
        onBackClick = { navController.popBackStack() },
        content = {
            Box(
                modifier = Modifier.fillMaxSize()
                    .padding(dimensionResource(R.dimen.space_base)),
                contentAlignment = Alignment.Center
            ) {
                // The Box centers the column as a whole, and inside it the children stack from the
                // top, each centered horizontally.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = connectTitle,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = theme_light_text_dark,
                        textAlign = TextAlign.Center,
                        style = headingMedium
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
                    Text(
                        text = connectDescription,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = theme_light_text_primary,
                        textAlign = TextAlign.Center,
                        style = robotoTypography.headlineSmall
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_l)))
                    // The image resource is nullable; when it is null no image is drawn, but the
                    // spacers around it still take their height.
                    deviceImgRes?.let {
                        Image(
                            painter = painterResource(id = it),
                            contentDescription = null,
                            modifier = Modifier.fillMaxWidth().size(200.dp)
                        )
                    }

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
                    Text(
                        text = deviceName,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = theme_light_text_primary,
                        style = robotoTypography.bodyLarge
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_xs)))
                    // The outer row centers the inner row across the full width, and the inner row
                    // keeps the identifier text and the info icon together, vertically centered
                    // against each other.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.Top
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The identifier from the view model is always shown with a literal
                            // "MAC: " prefix, even before the view model has supplied a value.
                            Text(
                                text = "MAC: $deviceIdentify",
                                color = theme_light_text_primary,
                                style = headerTextStyle
                            )
                            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.space_xs)))
                            // Receives the same device type this screen was opened with, so the
                            // icon's dialog matches the device being connected.
                            ClickableImageWithDialog(
                                wearableTypeEnum = wearableDeviceType
                            )
                        }
                    }
                }
            }
        },
        bottomBar = {
            if (!connectionFailed) {
                // The divider separating content from the bottom bar is drawn only while the
                // connection has not failed.
                HorizontalDivider(
                    thickness = dimensionResource(R.dimen.stroke_s),
                    color = theme_light_background_grey
                )
            }
            Column(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.space_base),
                    vertical = 0.dp
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The secondary button exists only without a failure, and its spacers are inside
                // the same branch, so a failure removes its spacing too. Its click leaves the flow
                // the same way as system back, through previousNavigation.
                if (!connectionFailed) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
                    CustomButton(
                        modifier = Modifier.testTag(stringResource(R.string.learn_late)),
                        elevation = dimensionResource(R.dimen.dimen_null),
                        backgroundColor = Color.Transparent,
                        text = customOutlineButtonText,
                        textColor = theme_light_text_link,
                        onClick = {
                            previousNavigation(navController, previousScreen)
                        }
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))
                }
                // The primary button's label comes from buttonText, and its action is decided at
                // click time from the current connectionFailed value, not from its value at
                // composition.
                CustomButton(
                    elevation = dimensionResource(R.dimen.dimen_null),
                    backgroundColor = Color.Transparent,
                    text = buttonText,
                    textColor = theme_light_text_white,
                    onClick = {
                        if (connectionFailed) {
                            // After a failed connection the button only returns to the previous
                            // back stack entry, without going to the guide.
                            navController.popBackStack()
                        } else {
                            // The route carries the enum constant's name and previousScreen as a
                            // query argument. For example, a type whose name is TYPE_A opened from
                            // "home" produces
                            // onBoardingGlobalDeviceGuideView/TYPE_A?previousScreen=home, so
                            // renaming an enum constant changes the route that the guide
                            // destination has to parse.
                            navController.navigate("onBoardingGlobalDeviceGuideView/${wearableDeviceType.name}?previousScreen=$previousScreen")
                        }
                    },
                    borderColor = theme_light_text_link
                )
                // Bottom padding below the primary button; it is outside the failure check, so it
                // stays in both states.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_base)))
            }
        },
        navigationIcon = `ComposableSingletonsConnectDeviceViewKt`.connectDeviceBackIcon,
    )
}
