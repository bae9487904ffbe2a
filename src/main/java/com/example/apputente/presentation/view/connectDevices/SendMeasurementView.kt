/*
 * Compose screen shown after a wearable sync. It lists the measurements read from the found device
 * and lets the user send them, or just close in an exercise flow, or discard them.
 * SendMeasurementView reads StateFlows from SynchronizeViewModel and asks it to load the device
 * once per type. It draws the card through setContentView only after foundDevice is non-null.
 * Which dialog is open is kept in the view model: buttons and back presses call
 * updateDialogVisibility, and the recomposition reads the flags back to show the discard warning,
 * the info bottom sheet or the failure dialog.
 */
package com.example.apputente.presentation.view.connectDevices

import android.app.Application
import androidx.activity.compose.BackHandler
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogType
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.presentation.view.measurements.SharedDeviceNavigationViewModel
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_primary
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeEvent
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

@Composable
fun SendMeasurementView(
    navController: NavController,
    wearableDeviceType: WearableTypeEnum,
    synchronizedViewModel: SynchronizeViewModel,
    previous: String,
    navigationHistory: List<String>
) {
    val context = LocalContext.current
    // DialogManager is built from this Application context, not the composition context.
    val appContext = context.applicationContext as Application
    // Description and info are set together by onInfoClick in setContentView and feed only the
    // bottom sheet.
    val description = synchronizedViewModel.description.collectAsState()
    val info = synchronizedViewModel.info.collectAsState()
    val showDialogDiscardMeasurement =
        synchronizedViewModel.isDiscardMeasurementVisible.collectAsState()
    val showDialogBottom = synchronizedViewModel.isOpenBottomDialog.collectAsState()
    val showErrorDialog = synchronizedViewModel.isShowMeasurementError.collectAsState()

    // The measurement is only collected (not sent) when it belongs to an exercise flow
    val isCollectedDone = navigationHistory.contains("exerciseRegisterView/{page}/{prescriptionId}")
            || ExerciseHelper.startDestination.isNotEmpty()

    // Scoped to the context cast as ViewModelStoreOwner, so screens using the same owner get the
    // same instance; the cast throws if the context is not an owner.
    val sharedDeviceNavigationViewModel: SharedDeviceNavigationViewModel =
        viewModel(viewModelStoreOwner = context as ViewModelStoreOwner)

    // Only changes to Hidden pass confirmValueChange, so a swipe can dismiss the sheet but cannot
    // move it between expanded and partially expanded.
    val bottomSheetScaffoldState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false,
        confirmValueChange = { sheetValue ->
            sheetValue == SheetValue.Hidden
        }
    )
    val coroutineScope = rememberCoroutineScope()

    val foundDevice = synchronizedViewModel.foundDevice.collectAsState()

    // Keyed on the device type, so the load runs again only when the type changes, not on every
    // recomposition.
    LaunchedEffect(wearableDeviceType) {
        synchronizedViewModel.loadDeviceInfo(wearableDeviceType)
    }

    // Back never navigates directly; it only opens the discard confirmation, which decides where
    // to go.
    BackHandler {
        synchronizedViewModel.updateDialogVisibility(DialogType.DISCARD_MEASUREMENT, true)
    }

    // While no device has been loaded, no card is drawn, though the dialogs below can still
    // appear.
    foundDevice.value?.let {
        setContentView(
            it,
            synchronizedViewModel,
            isCollectedDone,
            navController,
            sharedDeviceNavigationViewModel,
            previous
        )
    }

    // The first and close actions only hide the warning; only the second action also leaves the
    // screen.
    if (showDialogDiscardMeasurement.value) {
        with(DialogManager(appContext)) {
            this.ShowWarningDialog(
                first = {
                    synchronizedViewModel.updateDialogVisibility(DialogType.DISCARD_MEASUREMENT, false)
                },
                close = {
                    synchronizedViewModel.updateDialogVisibility(DialogType.DISCARD_MEASUREMENT, false)
                },
                second = {
                    synchronizedViewModel.updateDialogVisibility(DialogType.DISCARD_MEASUREMENT, false)
                    if (previous == "selectDevicesMeasurementView") navController.navigate(previous) {
                        // Going back to the device selection screen reuses an existing top entry
                        // and restores its saved state. Any other previous value is popped to as
                        // previous plus "/" plus the device type, keeping that entry. For example,
                        // "devicesView" with type T pops back to "devicesView/T".
                        launchSingleTop = true
                        restoreState = true
                    } else navController.popBackStack(
                        previous + "/${foundDevice.value!!.wearableDeviceType}",
                        false
                    )
                },
                icon = R.drawable.ic_error,
                title = stringResource(R.string.dialog_discardMeasurement_Title),
                description = stringResource(R.string.dialog_discardMeasurement_SubTitle),
                filter = ColorFilter.tint(color = theme_light_primary),
                firstButtonText = stringResource(R.string.no),
                secondButtonText = stringResource(R.string.yes),
            )
        }
    }

    // The sheet shows the description and info last stored by onInfoClick.
    if (showDialogBottom.value) {
        with(DialogManager(appContext)) {
            ShowModelInfoPrescription(
                description.value,
                info.value,
                animatedHide = {
                    coroutineScope.launch { bottomSheetScaffoldState.show() }
                        .invokeOnCompletion {
                            // invokeOnCompletion runs whether the coroutine finished or was
                            // cancelled, so the flag is cleared in both cases.
                            synchronizedViewModel.updateDialogVisibility(DialogType.OPEN_BOTTOM, false)
                        }
                },
                hide = {
                    coroutineScope.launch { bottomSheetScaffoldState.hide() }
                        .invokeOnCompletion {
                            // The flag is cleared only after the hide animation ends, so the sheet
                            // leaves the composition once it is off screen.
                            synchronizedViewModel.updateDialogVisibility(DialogType.OPEN_BOTTOM, false)
                        }
                },
                sheetState = bottomSheetScaffoldState
            )
        }
    }

    // Retry sends the measurement again through the same event as the main button. This retry does
    // not hide the dialog here, and back only hides it.
    if (showErrorDialog.value) {
        with(DialogManager(appContext)) {
            ShowFailSync(
                onBackButton = {
                    synchronizedViewModel.updateDialogVisibility(DialogType.MEASUREMENT_ERROR, false)
                },
                onConfirmButton = {
                    synchronizedViewModel.onEvent(
                        event = SynchronizeEvent.SendMeasurement,
                        navController = navController
                    )
                },
                subtitle = R.string.dialog_error_SubTitle,
                title = R.string.dialog_error_Title,
            )
        }
    }
}

/**
 * Builds the measurement card for a loaded wearable. The buttons and the back press are wired to
 * view model calls, and isCollectedDone switches the wording between send and collected.
 */
@Composable
private fun setContentView(
    wearable: IWearable,
    synchronizedViewModel: SynchronizeViewModel,
    isCollectedDone: Boolean,
    navController: NavController,
    sharedDeviceNavigationViewModel: SharedDeviceNavigationViewModel,
    previous: String
) {

    // Flattens every group's measurements into one list. A null inner list adds nothing, so groups
    // [[a, b], null] give [a, b]. If the wearable has no groups at all, the result is null rather
    // than empty.
    val measurements = wearable.healthGroupMeasurement?.flatMap {
        it.healthMeasurement ?: emptyList()
    }

    // In an exercise flow the title reads collected, the subtitle is empty and the first button
    // closes. SendMeasurement still fires with isExercise true so the view model can tell the
    // cases apart.
    CustomSynchronizeDevice(
        modifier = Modifier.testTag(stringResource(R.string.sendMeasurementTag)),
        iconRes = R.drawable.ic_send_measurement,
        title = stringResource(if (isCollectedDone) R.string.measurement_collected else R.string.send_measurement),
        subTitle = if (isCollectedDone) "" else stringResource(R.string.send_measurement_to_professional),
        deviceName = "",
        secondButtonText = stringResource(R.string.discard),
        backgroundColor = theme_light_background_primary,
        batteryPercentage = "",
        firstButtonText = stringResource(if (isCollectedDone) R.string.close else R.string.send_measurement),
        isConnected = true,
        index = R.drawable.ic_heartrate,
        measurements = measurements,
        height = dimensionResource(R.dimen.size_xlarge),
        onSecondButtonClick = {
            synchronizedViewModel.updateDialogVisibility(DialogType.DISCARD_MEASUREMENT, true)
        },
        onFirstButtonClick = {
            synchronizedViewModel.onEvent(
                event = SynchronizeEvent.SendMeasurement,
                navController = navController,
                sharedDeviceNavigationViewModel = sharedDeviceNavigationViewModel,
                previous = previous,
                isExercise = isCollectedDone
            )
        },
        onInfoClick = { description, info ->
            synchronizedViewModel.setDescriptionInfo(description, info)
            synchronizedViewModel.updateDialogVisibility(DialogType.OPEN_BOTTOM, true)
        },
        onBackClick = {
            synchronizedViewModel.updateDialogVisibility(DialogType.DISCARD_MEASUREMENT, true)
        }
    )

}
