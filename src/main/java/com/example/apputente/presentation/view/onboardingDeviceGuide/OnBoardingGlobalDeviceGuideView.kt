/*
 * A Compose screen that shows an intro card for one wearable device and then sends the user to
 * that device's first guide page. It asks OnBoardingGlobalDeviceGuideViewModel to load info for
 * the given WearableTypeEnum, then draws the image, name and description from the view model's
 * state flows. Pressing the bottom button only sets a flag in the view model. The next
 * recomposition reads that flag, clears it and navigates to a route chosen from the view model's
 * deviceType, with the caller's previous value passed as the previousScreen query argument; back
 * pops the stack.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide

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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_link
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.onboardingDeviceGuide.OnBoardingGlobalDeviceGuideViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * previous is joined unchanged onto every route string, so a value of "home" with a CS20M scale
 * yields "choicemmedScaleDeviceGuide1View?previousScreen=home".
 */
@Composable
fun OnBoardingGlobalDeviceGuideView(
    wearableDeviceType: WearableTypeEnum,
    navController: NavController,
    previous: String
) {
    // viewModel() returns the instance held by the ViewModelStoreOwner in scope, so the loaded
    // device info and the navigation flag outlive recompositions of this function.
    val viewModel: OnBoardingGlobalDeviceGuideViewModel = viewModel()

    // deviceImgRes is nullable, and the image is drawn only once it holds a resource id; each new
    // value from these flows recomposes the parts of the layout that read it.
    val deviceImgRes by viewModel.deviceImgRes.collectAsState()
    val deviceName by viewModel.deviceName.collectAsState()
    val deviceGuideDescription by viewModel.deviceGuideDescription.collectAsState()

    val onNavigateToGuideClicked by viewModel.onNavigateToGuideClicked.collectAsState()
    val deviceType by viewModel.deviceType.collectAsState()
    // Keyed on wearableDeviceType, the effect calls getDeviceInfo when the screen enters
    // composition and again only if a different type is passed; plain recompositions do not
    // reload.
    LaunchedEffect(wearableDeviceType) {
        viewModel.getDeviceInfo(wearableDeviceType)
    }
    // Navigation runs from the composable body when the view model's flag is true, not from the
    // button callback; the flag is reset at once, so later recompositions and a return to this
    // screen do not navigate again. The route comes from the view model's deviceType, not directly
    // from the wearableDeviceType parameter.
    if (onNavigateToGuideClicked) {
        viewModel.onNavigatedToGuide()
        // Device types with no branch here fall into the empty else, so the flag is cleared but no
        // navigation happens.
        when (deviceType) {
            WearableTypeEnum.IHEALTHTENSIOMETER -> {
                navController.navigate(
                    "iHealthTensiometerDeviceGuide1View?previousScreen=" + previous
                )
            }

            WearableTypeEnum.IHEALTHTHERMOMETER -> {
                navController.navigate(
                    "iHealthThermometerDeviceGuide1View?previousScreen=" + previous
                )
            }

            WearableTypeEnum.IHEALTHSCALE -> {
                navController.navigate(
                    "iHealthScaleDeviceGuide1View?previousScreen=" + previous
                )
            }

            WearableTypeEnum.IHEALTHOXIMETER -> {
                navController.navigate(
                    "iHealthOximeterDeviceGuide1View?previousScreen=" + previous
                )
            }

            WearableTypeEnum.ROCHEGLUCOMETER -> {
                navController.navigate(
                    "rocheGlucometerACInstantDeviceGuide1View?previousScreen=" + previous
                )
            }

            WearableTypeEnum.FORATENSIOMETER -> {
                navController.navigate(
                    "foraTensiometerDeviceGuide1View?previousScreen=" + previous
                )
            }

            WearableTypeEnum.SCALE_CHOICEMMED_CS20M -> {
                navController.navigate(
                    "choicemmedScaleDeviceGuide1View?previousScreen=" + previous
                )
            }

            // The route names do not all follow the "...Guide1View" pattern, and each string must
            // exactly match the route its destination was registered under in the NavController's
            // graph.
            WearableTypeEnum.THERMOMETER_CHOICEMMED_AOJ20A -> {
                navController.navigate(
                    "choicemmedThermometerDeviceGuidePage1?previousScreen=" + previous
                )
            }

            WearableTypeEnum.OXIMETER_VIBEAT_PF10AW -> {
                navController.navigate(
                    "vibeatOximeterDeviceGuide1View?previousScreen=" + previous
                )
            }

            WearableTypeEnum.PODOMETER_STARMAX_S5 -> {
                navController.navigate(
                    "starmaxS5BandGuidePage1?previousScreen=" + previous
                )
            }
            else -> {}
        }
    }
    // The plain background colour is drawn first, then the ellipse drawable is painted over it,
    // anchored bottom-centre and scaled with Fit; the test tag text comes from a string resource
    // so UI tests can find this screen.
    CustomScreenTemplate(
        modifier = androidx.compose.ui.Modifier
            .fillMaxSize()
            .background(color = theme_light_background_primary)
            .paint(
                painterResource(id = R.drawable.ellipse_76),
                alignment = Alignment.BottomCenter,
                contentScale = ContentScale.Fit
            )
            .testTag(LocalContext.current.getString(R.string.onBoardingGlobalDeviceTag)),
        title = ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.userGuideTitle,
        navigationIcon = ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon,
        onBackClick = { navController.popBackStack() },
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This spacer and the one after the image add the space_l dimension above and
                // below the optional device image.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_l)))
                // Because fillMaxWidth comes before size, its exact-width constraint overrides the
                // 200 dp width, so the image slot is full width and 200 dp tall, and the painter's
                // default Fit scaling keeps the drawable's aspect ratio inside it.
                deviceImgRes?.let { imgRes ->
                    Image(
                        painter = painterResource(id = imgRes),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .size(200.dp, 200.dp),
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_l)))
                // fillMaxSize here fills the height left over after the image and spacers, and
                // spacedBy inserts space_s between every child, including after the first spacer.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(dimensionResource(id = R.dimen.space_m)),
                    verticalArrangement = Arrangement.spacedBy(
                        dimensionResource(id = R.dimen.space_s)
                    ),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Together with the spacedBy gap, the name sits 95 dp plus space_s below the
                    // top of this padded column.
                    Spacer(modifier = Modifier.height(95.dp))
                    Text(
                        text = deviceName,
                        color = theme_light_text_white,
                        textAlign = TextAlign.Start,
                        style = headingMedium
                    )
                    // The explicit W400 weight replaces whatever weight bodyLarge defines, while
                    // the rest of that style still applies.
                    Text(
                        text = deviceGuideDescription,
                        color = theme_light_text_white,
                        fontWeight = FontWeight.W400,
                        textAlign = TextAlign.Start,
                        style = robotoTypography.bodyLarge
                    )
                }
            }
        },
        bottomBar = {
            Box(
                modifier = androidx.compose.ui.Modifier.padding(
                    start = dimensionResource(id = R.dimen.space_base),
                    end = dimensionResource(id = R.dimen.space_base),
                    bottom = dimensionResource(id = R.dimen.space_base)
                ),
                contentAlignment = Alignment.TopStart
            ) {
                // The click only raises the view model's flag; the actual navigation runs in the
                // if block above, on the recomposition that the flag change triggers.
                CustomButton(
                    text = stringResource(id = R.string.SeeGuide),
                    backgroundColor = theme_light_text_link,
                    onClick = { viewModel.onNavigateToGuideClicked() },
                    borderColor = theme_light_text_link,
                    borderWidth = 1.dp,
                    textColor = theme_light_text_white
                )
            }
        }
    )
}
