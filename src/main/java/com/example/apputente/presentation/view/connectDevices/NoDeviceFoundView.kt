/*
 * Renders the screen shown after a wearable search finds nothing, for the device type passed in.
 * It reads an image resource and a scan description from NoDeviceFoundViewModel as Compose state,
 * asks the view model to load them for that type, and redraws whenever either value changes. Each
 * user action (top-bar back, check-before-search, search again) goes to the view model's onEvent
 * together with the NavController and previousScreen, so the view model decides where navigation
 * leads. The layout puts a centred title, subtitle and device picture in the content area and two
 * action buttons in the bottom bar.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.connectDevices.NoDeviceFoundEvent
import com.example.apputente.presentation.viewmodel.connectDevices.NoDeviceFoundViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * previousScreen plays no part in the layout; it is only handed to onEvent with each event so the
 * view model can use it when navigating.
 */
@Composable
fun NoDeviceFoundView(wearableDeviceType: WearableTypeEnum, navController: NavController, previousScreen: String) {

    // viewModel() scopes the instance to the current ViewModelStoreOwner, so it survives
    // recomposition and keeps the loaded image and description between recompositions.
    val viewModel: NoDeviceFoundViewModel = viewModel()
    // collectAsState turns the view model's flow into Compose state, so the Image below recomposes
    // whenever the resource id changes.
    val deviceImgRes by viewModel.deviceImgRes.collectAsState()

    // Used as the subtitle text, so the wording comes entirely from what getDeviceInfo produced
    // for the current device type.
    val scanDescription by viewModel.scanDescription.collectAsState()

    // Keyed on wearableDeviceType, the effect runs on first composition and again only when the
    // type changes, so recompositions do not repeat the load for the same device.
    LaunchedEffect(key1 = wearableDeviceType) {
        viewModel.getDeviceInfo(wearableDeviceType)
    }

    // With enabled set to false, this handler does not intercept the system back gesture and its
    // lambda does not run; NavigationBack is sent only from the top-bar back click below.
    BackHandler (enabled=false){
        viewModel.onEvent(NoDeviceFoundEvent.NavigationBack, navController, previousScreen)
    }

    // The testTag string is read from resources during composition, so UI tests can find this
    // screen by that tag.
    CustomScreenTemplate (
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(LocalContext.current.getString(R.string.noDeviceFoundViewTag)),
        navigationIcon = `ComposableSingletonsNoDeviceFoundViewKt`.noDeviceFoundBackIcon,
        onBackClick = {
            viewModel.onEvent(NoDeviceFoundEvent.NavigationBack, navController, previousScreen)
        },
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.space_base)),
                contentAlignment = Alignment.Center
            ) {
                // Arrangement.Top stacks title, subtitle and image from the top of the column,
                // while the surrounding Box centres the column as a whole.
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ){
                    //title
                    Text(
                        text = LocalContext.current.getString(R.string.NoFound_DeviceScreen_Title1),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = theme_light_text_dark,
                        textAlign= TextAlign.Center,
                        style = headingMedium
                    )

                    // A small gap separates the fixed title from the view-model-driven subtitle.
                    Spacer(modifier = Modifier.height(dimensionResource(id= R.dimen.space_s)))

                    //subtitle
                    Text(
                        text = scanDescription,
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = theme_light_text_primary,
                        textAlign = TextAlign.Center,
                        style = robotoTypography.headlineSmall
                    )

                    // A larger gap sits before the picture, which falls back to ic_error whenever
                    // deviceImgRes is null, so painterResource always receives a valid id.
                    Spacer(modifier = Modifier.height(dimensionResource(id= R.dimen.space_l)))

                    //DEVICE_IMG
                    Image(
                        modifier = Modifier
                            .size(200.dp)
                            .align(Alignment.CenterHorizontally),
                        painter = painterResource(deviceImgRes ?: R.drawable.ic_error),
                        contentDescription = null
                    )
                }
            }
        },
        bottomBar = {
            HorizontalDivider(
                thickness = dimensionResource(id= R.dimen.stroke_s),
                color = theme_light_background_grey
            )
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.space_base)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The first button is transparent with link-coloured text, and its click sends
                // VerificationBeforeSearch to the view model.
                Spacer(modifier = Modifier.height(dimensionResource(id= R.dimen.space_s)))

                //Action 1
                CustomButton(
                    elevation = dimensionResource(id = R.dimen.dimen_null),
                    backgroundColor = Color.Transparent,
                    text = LocalContext.current.getString(R.string.CheckBeforeDeviceSearch_title),
                    textColor = theme_light_text_link,
                    onClick = { viewModel.onEvent(NoDeviceFoundEvent.VerificationBeforeSearch, navController, previousScreen) }
                )

                // The second button is filled with the link colour, and its click sends
                // SearchAgain with the same NavController and previousScreen.
                Spacer(modifier = Modifier.height(dimensionResource(id= R.dimen.space_s)))

                //Action 2
                CustomButton(
                    elevation = dimensionResource(id = R.dimen.dimen_null),
                    text = LocalContext.current.getString(R.string.search_again),
                    textColor = theme_light_text_white,
                    backgroundColor = theme_light_text_link,
                    onClick = { viewModel.onEvent(NoDeviceFoundEvent.SearchAgain, navController, previousScreen) }
                )
                // The trailing base-sized gap keeps the last button clear of the bottom edge of
                // the bar.
                Spacer(modifier = Modifier.height(dimensionResource(id= R.dimen.space_base)))
            }
        }
    )
}
