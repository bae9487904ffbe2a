/*
 * Shows the sync screen for one wearable type and drives its dialogs and bottom sheets. The screen
 * takes its state from two view models. One is passed in and holds the found device, the sheet
 * texts and the dialog flags. The other is shared through the activity and holds connect-sheet
 * visibility and navigation flags. On entry the device info is loaded; the start button sends an
 * event, and once the connect sheet is visible the status callback chooses between opening the
 * connect screen and starting the sync.
 */
package com.example.apputente.presentation.view.connectDevices

import android.app.Application
import androidx.activity.compose.BackHandler
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogType
import com.example.apputente.common.configuration.extensions.hourPercentageIcon
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.measurements.SharedDeviceNavigationViewModel
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeEvent
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * Renders nothing for the device until foundDevice emits a non-null value. The info sheet,
 * fail-sync dialog and connect sheet appear independently whenever their flags are true.
 */
@Composable
fun SynchronizeDeviceView(
    navController: NavController,
    wearableDeviceType: WearableTypeEnum,
    synchronizedViewModel: SynchronizeViewModel,
) {
    val context = LocalContext.current
    val myApp = context.applicationContext as Application
    // The cast requires the composition's context to be a ViewModelStoreOwner, so the shared view
    // model is scoped to that owner rather than to this screen, letting other screens read the
    // same flags.
    val viewModelSheets: SharedDeviceNavigationViewModel = viewModel(context as ViewModelStoreOwner)
    val dialog = DialogManager(context)


    val isConnectVisible by viewModelSheets.isConnectVisible.collectAsState()
    val isDialogFailSync by synchronizedViewModel.isDialogFailSync.collectAsState()
    val description by synchronizedViewModel.description.collectAsState()
    val info by synchronizedViewModel.info.collectAsState()
    // Reads the current value without a delegate, so later null checks at the let block work on a
    // plain local.
    val wearable = synchronizedViewModel.foundDevice.collectAsState().value
    // These devices collect the data themselves instead of syncing stored measurements
    val isSpecialVia = wearable?.wearableDeviceType in setOf(
        WearableTypeEnum.IHEALTHOXIMETER,
        WearableTypeEnum.IHEALTHTHERMOMETER,
        WearableTypeEnum.OXIMETER_VIBEAT_PF10AW
    )
    val isOpenBottomDialog by synchronizedViewModel.isOpenBottomDialog.collectAsState()
    // The callback rejects every target state except Hidden, so the sheet state only accepts
    // hiding. Both bottom sheets below share this one state.
    val bottomSheetState = rememberModalBottomSheetState(
        confirmValueChange = { newValue -> newValue == SheetValue.Hidden },
        skipPartiallyExpanded = false
    )
    val scope = rememberCoroutineScope()
    // Holds a string resource id, not text; it is resolved only for the devices flagged as
    // collecting data themselves.
    val bottomTitle = synchronizedViewModel.subtitle.collectAsState().value


    // Keyed on the type, so it runs on first composition and again if the type changes. Dialog
    // flags are cleared before the new device info loads, so no flag left over from a previous
    // device opens a sheet.
    LaunchedEffect(wearableDeviceType) {
        synchronizedViewModel.resetDialogStates()
        synchronizedViewModel.loadDeviceInfo(wearableDeviceType)
    }

    // Keyed on Unit, so cleanup runs once, when the screen leaves the composition. It stops dialog
    // flags from reopening sheets on the next visit.
    DisposableEffect(Unit) {
        onDispose {
            synchronizedViewModel.resetDialogStates()
        }
    }

    // With enabled set to false this handler does not take back presses, so system back goes to
    // other handlers or the default behaviour. Only onBackClick runs this same pair of calls.
    BackHandler(enabled = false) {
        viewModelSheets.updateIsTodayNavigation(true)
        navController.popBackStack()
    }

    wearable?.let {
        // Flattens each group's measurement list, with a null inner list counted as empty; a null
        // group list gives null. A battery_2 of 0 gives an empty label, and 57 gives "57%". A null
        // logo becomes icon id 0.
        val measurements = it.healthGroupMeasurement?.flatMap { it.healthMeasurement ?: listOf() }
        CustomSynchronizeDevice(
            title = if (isSpecialVia) {
                stringResource(id = R.string.collect_data_title)
            } else {
                stringResource(id = R.string.sync_data)
            },
            subTitle = if (isSpecialVia) {
                stringResource(id = bottomTitle)
            } else {
                stringResource(id = R.string.ensure_measurement)
            },
            iconRes = it.logo ?: 0,
            deviceName = it.name.orEmpty(),
            batteryPercentage = if (it.battery_2 == 0) {
                ""
            } else {
                "${it.battery_2}%"
            },
            progress = hourPercentageIcon(it.battery_2!!, true),
            backgroundColor = theme_light_background_primary,
            isProgressBar = false,
            firstButtonText = stringResource(id = R.string.learn_to_use_device),
            onFirstButtonClick = remember(synchronizedViewModel, navController, viewModelSheets) {
                { synchronizedViewModel.onEvent(SynchronizeEvent.LearUseDevice, navController, viewModelSheets) }
            },
            secondButtonText = stringResource(id = R.string.start_sync),
            onSecondButtonClick = remember(synchronizedViewModel, navController, viewModelSheets) {
                { synchronizedViewModel.onEvent(SynchronizeEvent.ConnectDevice, navController, viewModelSheets) }
            },
            isConnected = false,
            index = R.drawable.ic_heartrate,
            onInfoClick = remember(synchronizedViewModel) {
                { description, info ->
                    synchronizedViewModel.setDescriptionInfo(description, info)
                    // Text is stored before the flag is set, so the sheet opens showing the tapped
                    // item's description and info.
                    synchronizedViewModel.updateDialogVisibility(DialogType.OPEN_BOTTOM, true)
                }
            },
            measurements = measurements,
            onBackClick = remember(viewModelSheets, navController) {
                {
                    viewModelSheets.updateIsTodayNavigation(true)
                    navController.popBackStack()
                }
            },
            modifier = Modifier.testTag(stringResource(R.string.synchronizeDeviceViewTag))
        )
    }

    // The view model's description becomes the sheet title and info becomes its body.
    if (isOpenBottomDialog) {
        // Show the dialog using DialogManager
        val dialog = DialogManager(myApp)
        dialog.ShowModelInfoPrescription(
            title = description,
            description = info,
            animatedHide = remember(scope,bottomSheetState,synchronizedViewModel) {
               {
                   // The flag is cleared in invokeOnCompletion, which runs once the hide job ends,
                   // whether it finished or was cancelled. The sheet is therefore removed only
                   // after its hide animation is done.
                   scope.launch {
                       bottomSheetState.hide()
                   }.invokeOnCompletion {
                       synchronizedViewModel.updateDialogVisibility(DialogType.OPEN_BOTTOM, false)
                   }
               }
            },
            hide = remember(scope,bottomSheetState,synchronizedViewModel) {
              {
                  // This does the same as animatedHide: hide first, then clear the flag.
                  scope.launch { bottomSheetState.hide() }
                      .invokeOnCompletion { synchronizedViewModel.updateDialogVisibility(DialogType.OPEN_BOTTOM, false) }

              }
            },
            sheetState = bottomSheetState
        )
    }

    // Both buttons only clear the FAIL_SYNC flag, so the dialog closes without any retry.
    if (isDialogFailSync) {
        val dialog = DialogManager(myApp)
        val titleRes = R.string.sync_error_title
        val textRes = R.string.sync_error_description
        val cancelText = stringResource(R.string.close)

        dialog.ShowFailSync(
            onBackButton = remember(synchronizedViewModel) { { synchronizedViewModel.updateDialogVisibility(DialogType.FAIL_SYNC, false) } },
            onConfirmButton = remember(synchronizedViewModel) { { synchronizedViewModel.updateDialogVisibility(DialogType.FAIL_SYNC, false) } },
            subtitle = textRes,
            title = titleRes,
            buttonTitle = cancelText
        )
    }

    // The flag is set elsewhere on the shared view model, for example after the ConnectDevice
    // event.
    if (isConnectVisible) {
        // Remembered with the type and both view models as keys, so the same callback instance is
        // handed to the connect call until one of them changes.
        val callbackStatus = remember(viewModelSheets, navController, wearableDeviceType,synchronizedViewModel) {
            { connectionStatus: ConnectionStatusEnum ->
                when (connectionStatus) {
                    ConnectionStatusEnum.NotPairedNotConnected -> {
                        // The sheet is closed before navigating, so it is not still visible when
                        // returning to this screen.
                        viewModelSheets.updateIsConnectVisible(false)
                        // For device type T this gives
                        // "connectedDeviceView/T?previousScreen=synchronizeDeviceView/" followed by
                        // T's string form. launchSingleTop avoids stacking a second copy if that
                        // destination is already on top.
                        navController.navigate("connectedDeviceView/${wearableDeviceType.name}?previousScreen=synchronizeDeviceView/${wearableDeviceType}") {
                            launchSingleTop = true
                        }
                    }
                    ConnectionStatusEnum.PairedConnected -> {
                        // A device already paired and connected skips the connect screen and moves
                        // straight to the StartSync event.
                        viewModelSheets.updateIsConnectVisible(false)
                        synchronizedViewModel.onEvent(
                            SynchronizeEvent.StartSync,
                            navController,
                            viewModelSheets
                        )
                    }
                    else -> {
                        // Any other status only logs and leaves the sheet open.
                        logInfo("Unhandled connection status: $connectionStatus")
                    }
                }
            }
        }

        // Called on every recomposition while the sheet is visible, so the shared view model
        // receives the remembered callback each time. A null result means no sheet is drawn.
        val dto = viewModelSheets.connectAndPairDeviceAndGetDTO(
            wearableDeviceType,
            callbackStatus
        )
        dto?.let {
            // Uses the context-based DialogManager from the top of the function, while the other
            // two dialogs use one built from the Application.
            dialog.ShowConnectDeviceBottomDialog(
                onDismiss = remember(scope, bottomSheetState,viewModelSheets) {
                        {
                            // Dismissing and closing behave the same: hide the shared sheet state,
                            // then clear the shared visibility flag once the hide completes.
                            scope.launch { bottomSheetState.hide() }
                                .invokeOnCompletion { viewModelSheets.updateIsConnectVisible(false) }
                        }
                },
                onCloseSheet = remember(scope, bottomSheetState,viewModelSheets) {
                    {
                        scope.launch { bottomSheetState.hide() }
                            .invokeOnCompletion { viewModelSheets.updateIsConnectVisible(false) }
                    }
                },
                dto = it,
                sheetState = bottomSheetState
            )
        }
    }
}
