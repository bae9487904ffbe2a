/*
 * Shows the first page of a setup guide for a wrist band and opens a guide bottom sheet as soon as
 * the page appears. The page shows an information header, a title, an infographic, two step texts
 * filled with device-name strings, and a confirm button. The sheet is shown while the showDialog
 * flag is true. Its two callbacks both animate the sheet away and then clear that flag. When the
 * confirm button is tapped, the devices list from DevicesManager picks the next screen: an empty
 * list goes to the home route, and any other list goes back through previousNavigation with the
 * previousScreen passed in.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.starmaxS5Band

import android.app.Application
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.data.models.dto.measurement.GuideUserStaticData
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.light
import com.example.apputente.presentation.view.ui.regular
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.theme_light_text_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_titles
import com.example.apputente.presentation.view.ui.theme_light_text_white
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.onboardingDeviceGuide.ComposableSingletons

/**
 * navController serves three actions here: the back arrow, the home route and previousNavigation.
 * previousScreen is read only when at least one device exists.
 */
@Composable
fun StarmaxS5BandGuidePage1(
    navController: NavController,
    previousScreen: String,
) {
    // The context is captured during composition because the button's onClick runs outside it,
    // where LocalContext.current cannot be read. Its applicationContext is then cast to
    // Application for DevicesManager.
    val context = LocalContext.current
    // The flag starts false, so the sheet is not composed until the LaunchedEffect below sets it.
    // remember keeps the flag's value across recompositions.
    val showDialog = remember { mutableStateOf(false) }
    // Coroutines started from the sheet callbacks belong to this composition and are cancelled
    // when the screen leaves it.
    val scope = rememberCoroutineScope()
    // skipPartiallyExpanded makes the sheet open straight to its full height. confirmValueChange
    // refuses any move to Hidden, so a drag down does not settle the sheet closed. The callbacks
    // below close it with hide().
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden },
    )
    // Show the guide steps dialog once when the screen is first composed
    LaunchedEffect(key1 = Unit) {
        showDialog.value = true
    }
    // The sheet exists only while the flag is true. Once the flag is cleared, the sheet leaves the
    // composition on the next recomposition.
    if (showDialog.value) {
        // A new DialogManager is built on every recomposition while the flag is true. The two
        // lambdas are passed by position and do the same thing.
        DialogManager(LocalContext.current).ShowUserGuideStepBottomDialog(
            {
                // The sheet is hidden first and the flag cleared only after that. This lets the
                // hide animation finish before the sheet is removed. Clearing the flag first would
                // drop the sheet at once, with no animation.
                scope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    showDialog.value = false
                }
            },
            {
                scope.launch {
                    sheetState.hide()
                }.invokeOnCompletion {
                    showDialog.value = false
                }
            },
            GuideUserStaticData.getStarmaxS5BandGuideUserStepDTO(context = LocalContext.current),
            sheetState
        )
    }

    // The template receives slots for the top bar, title, content, bottom bar and navigation icon.
    // Its back action only pops the back stack and does not use previousScreen.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary),
        topBar = {
            Text(
                text = stringResource(id = R.string.information),
                color = theme_light_text_tertiary,
                fontSize = dimensionResource(id = R.dimen.text_size_xl).value.sp,
                textAlign = TextAlign.Center,
                fontFamily = light,
            )
        },
        onBackClick = {
            navController.popBackStack()
        },
        title = {
            Text(
                text = stringResource(id = R.string.guidePage1Title),
                color = theme_light_text_titles,
                fontSize = dimensionResource(id = R.dimen.text_size_huge).value.sp,
                textAlign = TextAlign.Center,
                fontFamily = light,
            )
        },
        content = {
            Column(
                verticalArrangement = Arrangement.Center,
            ) {
                // The image has a null contentDescription, so accessibility services treat it as
                // decorative and skip it.
                Image(
                    painter = painterResource(id = R.drawable.mi_band_9_infographic),
                    contentDescription = null
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_xl)))
                // Each step row has base horizontal padding plus an extra xs spacer on both sides,
                // so the step text is inset from the image edges.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.space_base))
                ) {
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_xs)))
                    Column {
                        // guidePage1Step1 is a format string, and the device-name string is put
                        // into it as its argument.
                        Text(
                            text = stringResource(
                                id = R.string.guidePage1Step1,
                                stringResource(id = R.string.device_name_starmax_s5_band)
                            ),
                            color = theme_light_text_primary,
                            fontSize = dimensionResource(id = R.dimen.text_size_big).value.sp,
                            textAlign = TextAlign.Start,
                            fontFamily = regular,
                        )
                    }
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_xs)))
                }
                // A medium gap separates the two step rows, while a larger xl gap separates the
                // image from the first step.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_md)))

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.space_base))
                ) {
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_xs)))
                    Column {
                        // The second step uses the same layout but fills its format string with
                        // the protocol-name string instead of the device name.
                        Text(
                            text = stringResource(
                                id = R.string.guidePage1Step2,
                                stringResource(id = R.string.device_name_starmax_s5_band_protocol)
                            ),
                            color = theme_light_text_primary,
                            fontSize = dimensionResource(id = R.dimen.text_size_big).value.sp,
                            textAlign = TextAlign.Start,
                            fontFamily = regular,
                        )
                    }
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.space_xs)))
                }
            }
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .padding(
                        bottom = dimensionResource(id = R.dimen.space_base),
                        start = dimensionResource(id = R.dimen.space_base),
                        end = dimensionResource(id = R.dimen.space_base)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The button's visible text is the "understood" string, but its
                    // contentDescription is the "next" string. Screen readers therefore announce a
                    // different label from the one shown.
                    CustomButton(
                        borderWidth = 1.dp,
                        borderColor = theme_light_background_tertiary,
                        text = stringResource(id = R.string.understood),
                        modifier = Modifier
                            .height(dimensionResource(id = R.dimen.size_xxxl)),
                        textColor = theme_light_text_white,
                        backgroundColor = theme_light_background_tertiary,
                        contentDescription = stringResource(id = R.string.next),
                        onClick = {
                            // Without any paired device, go to the home program instead of back
                            if (DevicesManager.getInstance(context.applicationContext as Application).getListOfDevices().isEmpty()) {
                                // navigate adds the route string without popping anything, so this
                                // guide page stays on the back stack under the home view. The
                                // string must match a destination registered in the navigation
                                // graph.
                                navController.navigate("homeView/todayProgramView")
                            } else {
                                // When at least one device exists, previousNavigation decides the
                                // return target from previousScreen.
                                previousNavigation(navController, previousScreen)
                            }
                        },
                    )
                }
            }
        },
        navigationIcon = ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon,
    )
}
