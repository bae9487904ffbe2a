/*
 * Shows the first page of a pulse-oximetry measurement guide as a full screen with a title, back
 * navigation and one confirm button, and opens a step guide in a modal bottom sheet when the
 * screen enters composition. A local flag decides whether the sheet is composed at all. Both sheet
 * callbacks hide the sheet in a coroutine and clear the flag only after that finishes. The confirm
 * button asks the device manager for registered devices and picks the next destination from the
 * result.
 */
package com.example.apputente.presentation.view.onboardingDeviceGuide.vibeatOximeter

import android.app.Application

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.data.models.dto.measurement.GuideUserStaticData
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_white

import kotlinx.coroutines.launch

import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.onboardingDeviceGuide.ComposableSingletons

/**
 * The opt-in is required because rememberModalBottomSheetState and SheetValue are experimental
 * Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VibeatOximeterGuidePage1(
    navController: NavController, previousScreen: String
) {
    val context = LocalContext.current
    // The flag starts false and is set true only by the effect below, so the first frame is drawn
    // without the sheet. With plain remember, a recreated composable starts at false again and the
    // effect opens the sheet anew.
    var showDialog by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // The sheet cannot be hidden by user gestures, only through the dialog callbacks
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { newState -> newState != SheetValue.Hidden }
    )

    // The Unit key makes this run once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { showDialog = true }

    if (showDialog) {
        val dialogManager = DialogManager(context)
        dialogManager.ShowUserGuideStepBottomDialog(
            onDismiss = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // Clearing the flag in invokeOnCompletion keeps the sheet composed until the
                    // hide animation ends. Clearing it right away would drop the sheet
                    // mid-animation. The handler also runs if the coroutine is cancelled, so the
                    // flag is still cleared then.
                    showDialog = false
                }
            },
            onConfirm = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // Confirm does the same as dismiss: it only closes the sheet and navigates
                    // nowhere.
                    showDialog = false
                }
            },
            data = GuideUserStaticData.getVibeatOximeterGuideUserStepDTO(context),
            sheetState = sheetState
        )
    }

    // The title lambda is passed by position as the second argument. The back action pops the back
    // stack directly, while the button below goes through previousNavigation.
    CustomScreenTemplate(modifier = Modifier
        .fillMaxSize()
        .background(theme_light_background_primary),
        { Text(text = stringResource(id = R.string.guide_how_to_measure_pulse_oximetry_title_page_1)) },
        onBackClick = { navController.popBackStack() },
        content = {
            vibeatOximeterGuidePage1View()
        },
        bottomBar = {
            Box(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.space_base),
                        end = dimensionResource(R.dimen.space_base),
                        bottom = dimensionResource(R.dimen.space_base)
                    )
            ) {
                Column {
                    CustomButton(
                        modifier = Modifier
                            .height(dimensionResource(R.dimen.size_xxxl)),
                        borderWidth = 1.dp,
                        backgroundColor = theme_light_background_tertiary,
                        text = stringResource(id = R.string.understood),
                        textColor = theme_light_text_white,
                        onClick = {
                            // Without registered devices go to today's program, otherwise return to the previous screen
                            if (DevicesManager.getInstance(context.applicationContext as Application).getListOfDevices().isEmpty()) {
                                // The route string has to match a destination declared in the
                                // navigation graph, or navigate throws at run time.
                                navController.navigate("homeView/todayProgramView")
                            } else {
                                // previousScreen is passed through unchanged from this
                                // composable's caller.
                                previousNavigation(navController, previousScreen)
                            }
                        },
                        borderColor = theme_light_background_tertiary,
                        contentDescription = stringResource(R.string.next)
                    )
                }
            }
        },
        navigationIcon = ComposableSingletons.OnBoardingGlobalDeviceGuideViewLambdas.deviceGuideBackIcon
    )
}
