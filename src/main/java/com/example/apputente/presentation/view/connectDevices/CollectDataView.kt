/*
 * Shows the data-collection progress screen for one wearable type and drives synchronization
 * through SynchronizeViewModel. Each view-model StateFlow is collected as Compose state, so every
 * emission recomposes the progress card and decides which of three dialogs is drawn. Three effects
 * run alongside: device info loading keyed on the type, a single start of collection, and a
 * connection check that repeats whenever the selected device list changes. Dialog buttons feed
 * back through updateDialogVisibility, resetDialogStates and navController.popBackStack, and a
 * dispose hook runs when the screen leaves composition.
 */
package com.example.apputente.presentation.view.connectDevices

import android.app.Application

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController

import com.example.apputente.common.configuration.enums.DialogType
import com.example.apputente.common.configuration.extensions.hourPercentageIcon
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_primary
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeEvent
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel

import pt.jalderel.spms.telemonitsns.R

/**
 * CollectDataView - Main screen for collecting wearable device measurements.
 * Handles data collection and UI state management.
 */
@Composable
fun CollectDataView(
    navController: NavController,
    wearableDeviceType: WearableTypeEnum,
    synchronizedViewModel: SynchronizeViewModel
) {
    val context = LocalContext.current
    // The three dialogs below are built with this application object rather than the activity
    // context.
    val application = context.applicationContext as Application

    // State collection from ViewModel
    val isCancelSubVisible by synchronizedViewModel.isCancelSubVisible.collectAsState()
    val foundDevice by synchronizedViewModel.foundDevice.collectAsState()
    val selectDevices by synchronizedViewModel.selectDevices.collectAsState()
    val isShowErrorDialog by synchronizedViewModel.isShowErrorDialog.collectAsState()
    val collectDataImage by synchronizedViewModel.collectDataImage.collectAsState()
    // The subtitle flow holds a string resource id, which is resolved with stringResource when the
    // card is drawn.
    val collectDataTitle by synchronizedViewModel.subtitle.collectAsState()
    val isDialogFailSync by synchronizedViewModel.isDialogFailSync.collectAsState()

    // Initialize dialog manager
    val showDialogManager = DialogManager(context)

    // Initial device info loading
    LaunchedEffect(wearableDeviceType) {
        // Keyed on the wearable type, so the info is loaded again if the screen is recomposed with
        // a different type.
        synchronizedViewModel.loadDeviceInfo(wearableDeviceType)
    }

    // Unified effect for data collection and navigation
    LaunchedEffect(Unit) {
        // Keyed on Unit, this block runs once, on first composition, and reads the dialog flags as
        // they are at that moment. If any dialog is already visible, collection is not started,
        // and later changes to the flags do not restart it.
        if (!isCancelSubVisible && !isShowErrorDialog && !isDialogFailSync) {
            synchronizedViewModel.onEvent(SynchronizeEvent.CollectDataAndNavigate, navController)
        }
    }

    // Effect to check connection status
    LaunchedEffect(selectDevices) {
        // find returns the first entry of this type, or null when there is none, for example when
        // the list is empty.
        val wearable = selectDevices.find { it.wearableDeviceType == wearableDeviceType }
        // A null wearable also differs from PairedConnected, so a missing device raises the
        // fail-sync dialog. This includes the initial value of selectDevices.
        if (wearable?.connectionStatus != ConnectionStatusEnum.PairedConnected) {
            synchronizedViewModel.updateDialogVisibility(DialogType.FAIL_SYNC, true)
        }
    }

    // Cleanup effect on disposal
    DisposableEffect(Unit) {
        onDispose {
            // Runs when the composable leaves composition, including on popBackStack from any
            // dialog.
            ResetDialogStatesOnDispose(synchronizedViewModel).dispose()
        }
    }

    // UI Components
    foundDevice?.let { device ->
        val count = device.healthGroupMeasurement
            ?.flatMap { manual -> manual.healthMeasurement.orEmpty() }
        // count is null when healthGroupMeasurement is null. Otherwise it is all groups'
        // measurements flattened into one list, with a null healthMeasurement treated as empty.
        CustomSynchronizeDevice(
            title = stringResource(R.string.collect_data),
            subTitle = stringResource(collectDataTitle),
            iconRes = collectDataImage,
            deviceName = "",
            progress = hourPercentageIcon(device.battery_2!!.toInt(),  false),
            batteryPercentage = when (device.battery_2) {
                // A battery of 0 shows no text. A battery of 75 shows "75% " followed by the
                // of_battery string.
                0 -> ""
                else -> "${device.battery_2}% ${stringResource(R.string.of_battery)}"
            },
            backgroundColor = theme_light_background_primary,
            isProgressBar = true,
            firstButtonText = stringResource(R.string.cancel),
            onFirstButtonClick = {
                synchronizedViewModel.updateDialogVisibility(DialogType.CANCEL, true)
            },
            secondButtonText = "",
            measurements = count,
            isConnected = false,
            index = R.drawable.ic_heartrate,
            height = dimensionResource(R.dimen.size_xlarge),
            contentScale = ContentScale.Crop,
            onInfoClick = { measurement, uom ->
                synchronizedViewModel.setDescriptionInfo(measurement, uom)
                synchronizedViewModel.updateDialogVisibility(DialogType.OPEN_BOTTOM, true)
            },
            onBackClick = {
                synchronizedViewModel.updateDialogVisibility(DialogType.CANCEL, true)
            },
        )
    }



    // Dialog handling
    if (isCancelSubVisible) {
        // Choosing no or closing only hides the cancel dialog. Choosing yes also resets every
        // dialog state and leaves the screen.
        DialogManager(application).ShowWarningDialog(
            first = {
                synchronizedViewModel.updateDialogVisibility(DialogType.CANCEL, false)
            },
            close = {
                synchronizedViewModel.updateDialogVisibility(DialogType.CANCEL, false)
            },
            second = {
                synchronizedViewModel.updateDialogVisibility(DialogType.CANCEL, false)
                synchronizedViewModel.resetDialogStates()
                navController.popBackStack()
            },
            icon = R.drawable.ic_error,
            title = stringResource(R.string.dialog_cancelSub_Title),
            firstButtonText = stringResource(R.string.no),
            secondButtonText = stringResource(R.string.yes),
            description = stringResource(R.string.dialog_cancelSub_SubTitle),
            filter = ColorFilter.tint(theme_light_primary))
    }

    if (isShowErrorDialog) {
        // Confirm retries synchronization for this wearable type, then fires
        // CollectDataAndNavigate again, because the one-time start effect above will not run a
        // second time.
        DialogManager(application).ShowFailSync(
            onBackButton = {
                synchronizedViewModel.resetDialogStates()
                navController.popBackStack()
            },
            onConfirmButton = {
                synchronizedViewModel.retrySynchronization(wearableDeviceType)
                synchronizedViewModel.onEvent(
                    SynchronizeEvent.CollectDataAndNavigate,
                    navController
                )
            }
        )
    }
    if (isDialogFailSync) {
        // Unlike the error dialog, this one offers no retry. Both buttons reset the dialog states
        // and leave the screen.
        DialogManager(application).ShowFailSync(
            onBackButton = {
                synchronizedViewModel.resetDialogStates()
                navController.popBackStack()
            },
            onConfirmButton = {
                synchronizedViewModel.resetDialogStates()
                navController.popBackStack()
            },
            title = R.string.sync_error_title,
            subtitle = R.string.sync_error_description,
            buttonTitle = stringResource(R.string.close)
        )
    }
}
