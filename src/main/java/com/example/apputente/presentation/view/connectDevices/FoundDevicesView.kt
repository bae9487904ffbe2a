/*
 * Builds the screen listing the devices found for one wearable type and routes the user's next
 * step from it. Two view models feed it: a screen-scoped one for the list, the back warning and
 * the serial-number help sheet, and an activity-scoped shared one that carries the chosen MAC
 * address, the today-navigation flag and the connect flag. Flags collected as state decide which
 * dialog or bottom sheet is composed. A single sheet state is shared by both bottom sheets, and
 * each sheet's callbacks hide it before clearing the flag that shows it. Every navigation receives
 * previousScreen so that back targets can be rebuilt.
 */
package com.example.apputente.presentation.view.connectDevices

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.data.models.auxiliary.DeviceIdentifyHelper
import com.example.apputente.data.models.dto.measurement.IdentifySerialNumberDTO
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.measurements.SharedDeviceNavigationViewModel
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.viewmodel.connectDevices.DeviceSelect
import com.example.apputente.presentation.viewmodel.connectDevices.FoundDevicesViewModel
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * previousScreen is the route that back navigation returns to, and it is forwarded to every event
 * and route built here.
 */
@Composable
fun FoundDevicesView(
    wearableDeviceType: WearableTypeEnum,
    navController: NavController,
    previousScreen: String
) {
    // viewModel() with no owner uses the composition's default store owner, so this model is tied
    // to this screen.
    val foundDevicesViewModel: FoundDevicesViewModel = viewModel()
    // Casting the context to ViewModelStoreOwner scopes this model to the hosting activity, so
    // other screens see the same instance; the cast throws ClassCastException if the context is
    // not an owner.
    val sharedDeviceNavigationViewModel: SharedDeviceNavigationViewModel =
        viewModel(viewModelStoreOwner = LocalContext.current as ViewModelStoreOwner)
    // This value is forwarded inside the ItemClicked event when a device is picked.
    val isTodayNavigation by sharedDeviceNavigationViewModel.isTodayNavigation.collectAsState()

    val context = LocalContext.current
    val dialogManager = DialogManager(context)
    // remember keeps one helper across recompositions, but deviceInfo below is looked up again on
    // every recomposition.
    val deviceHelper = remember { DeviceIdentifyHelper() }
    // Supplies the device-specific string resource id and image shown in the serial-number help
    // sheet.
    val deviceInfo = deviceHelper.getDeviceInfo(context, wearableDeviceType)

    val isConnectVisible by sharedDeviceNavigationViewModel.isConnectVisible.collectAsState()
    // Kept across recompositions; both identify-sheet callbacks reset it to false after the sheet
    // hides.
    var isIdentifyDialogVisible = remember { mutableStateOf(false) }
    // skipPartiallyExpanded opens the sheet fully, and confirmValueChange refuses the Hidden
    // value, so the sheet cannot be swiped away; the callbacks close it with hide().
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true, confirmValueChange = { it != SheetValue.Hidden }
    )
    // Coroutines launched here are cancelled when this composable leaves the composition.
    val scope = rememberCoroutineScope()
    val showIdentifySerialNumberDialog by foundDevicesViewModel.showIdentifySerialNumberDialog.collectAsState()
    val selectDevices by foundDevicesViewModel.selectDevices.collectAsState()
    val isShowWarningDialog by foundDevicesViewModel.isShowWarningDialog.collectAsState()

    // Keyed on the wearable type, so it runs once per type: it first loads the devices of that
    // type, then starts watching their connection status.
    LaunchedEffect(wearableDeviceType) {
        foundDevicesViewModel.getDevicesByType(wearableDeviceType)
        foundDevicesViewModel.observeConnectionStatus(wearableDeviceType)
    }

    // The system back gesture does not leave the screen; it raises the lost-device warning, just
    // as the top-bar back button does.
    BackHandler {
        foundDevicesViewModel.updateDialog(true)
    }

    if (showIdentifySerialNumberDialog) {
        // invokeOnCompletion runs after the hide animation ends or is cancelled, so the dialog
        // flag is cleared only once the sheet is off screen; the confirm handler below does the
        // same.
        val handleDismiss: () -> Unit = {
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                isIdentifyDialogVisible.value = false
                foundDevicesViewModel.onDialogDismissed()
            }
        }

        val handleConfirm: () -> Unit = {
            scope.launch { sheetState.hide() }.invokeOnCompletion {
                isIdentifyDialogVisible.value = false
                foundDevicesViewModel.onDialogDismissed()
            }
        }

        // Rebuilt on each recomposition while the sheet is shown: a fixed title, the
        // device-specific description resolved from its resource id, and the device image.
        val identifySerialNumberModel = IdentifySerialNumberDTO(
            context.getString(R.string.bottomDialogHowIdentifySerialNumber_Title),
            context.getString(deviceInfo.deviceIdentifyInfo),
            deviceInfo.deviceIdentifyImg
        )

        dialogManager.ShowIdentifySerialNumberBottomDialog(
            handleDismiss,
            handleConfirm,
            identifySerialNumberModel,
            sheetState
        )
    }

    // The test tag comes from a string resource, so UI tests can find the screen by that string.
    val modifierContainer = Modifier
        .fillMaxSize()
        .background(theme_light_background_primary)
        .testTag(stringResource(R.string.deviceFoundViewTag))

    CustomScreenTemplate(
        modifier = modifierContainer,
        title = { },
        navigationIcon = `ComposableSingletonsFoundDevicesViewKt`.foundDevicesBackIcon,
        onBackClick = { foundDevicesViewModel.updateDialog(true) },
        content = {
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.space_base))
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s))
            ) {
                // Adds space above the title on top of the spacedBy gap between the column's
                // children.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.space_base))
                ) {
                    Text(
                        text = LocalContext.current.getString(R.string.Find_Mutilples_DeviceScreen_Title1),
                        color = theme_light_text_dark,
                        textAlign = TextAlign.Center,
                        style = headingMedium
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = dimensionResource(R.dimen.space_s)),
                    contentAlignment = Alignment.Center
                )
                {
                    // Passes navController and previousScreen so the view model can navigate to
                    // the identify-device screen itself.
                    TextButton(
                        onClick = {
                            foundDevicesViewModel.onEvent(
                                event = DeviceSelect.NavigateIdentifyDevice,
                                navController = navController,
                                previousScreen = previousScreen,
                            )
                        },
                        content = `ComposableSingletonsFoundDevicesViewKt`.selectYourDeviceButtonText
                    )
                }

                // When a device is tapped, the sheet is hidden first; only after that completes
                // are the type and MAC address stored (a null address becomes an empty string),
                // the today flag is reset, and ItemClicked is sent with the shared view model.
                MultiplesDevicesListCard(
                    selectDevices,
                    { selectedDevice ->
                        scope.launch { sheetState.hide() }.invokeOnCompletion {
                            sharedDeviceNavigationViewModel.updateMacAddress(
                                selectedDevice.wearableDeviceType,
                                selectedDevice.macAddress.orEmpty()
                            )
                            sharedDeviceNavigationViewModel.updateIsTodayNavigation(false)
                            foundDevicesViewModel.onEvent(
                                event = DeviceSelect.ItemClicked(
                                    selectedDevice,
                                    isTodayNavigation,
                                    sharedDeviceNavigationViewModel
                                ),
                                navController = navController,
                                previousScreen = previousScreen
                            )
                        }
                    }
                )
            }
        },
        bottomBar = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                HorizontalDivider(
                    color = theme_light_background_grey
                )
                Box(
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.space_base))
                ) {
                    // Sends NavigateToScanView, which leads to a new scan with the same back
                    // target.
                    TextButton(
                        onClick = {
                            foundDevicesViewModel.onEvent(
                                event = DeviceSelect.NavigateToScanView,
                                navController = navController,
                                previousScreen = previousScreen,
                            )
                        },
                        shape = RoundedCornerShape(dimensionResource(R.dimen.space_s)),
                        modifier = Modifier
                            .fillMaxWidth(),
                        content = `ComposableSingletonsFoundDevicesViewKt`.searchAgainButtonText
                    )
                }
            }
        },
    )

    // Shown after a back press: first and close both clear the warning flag and keep the user
    // here, while second leaves through previousNavigation to previousScreen.
    if (isShowWarningDialog) {
        dialogManager.ShowWarningDialog(
            first = {
                foundDevicesViewModel.updateDialog(false)
            },
            close = { foundDevicesViewModel.updateDialog(false) },
            second = {
                previousNavigation(
                    navController = navController,
                    previousScreen = previousScreen
                )
            },
            icon = R.drawable.ic_error,
            title = LocalContext.current.getString(R.string.attention),
            description = LocalContext.current.getString(R.string.dialog_LostDeviceWarning_Description)
        )
    }

    // While the connect flag is set, the shared model is asked for the connect sheet's data and
    // given a callback; each status change clears the flag and navigates to the connected-device
    // view.
    if (isConnectVisible) {
        val dto = sharedDeviceNavigationViewModel.connectAndPairDeviceAndGetDTO(
            wearableDeviceType = wearableDeviceType,
            onConnectionStatusChanged = { connectionStatus ->
                logInfo("FoundDevicesView - Connection status: $connectionStatus")

                sharedDeviceNavigationViewModel.updateIsConnectVisible(false)

                var route = ""

                when (connectionStatus) {
                    // When paired and connected, the back target is previousScreen itself, so
                    // going back skips this list. Example: type X from home gives
                    // connectedDeviceView/X?previousScreen=home.
                    ConnectionStatusEnum.PairedConnected -> {
                        route =
                            "connectedDeviceView/${wearableDeviceType.name}?previousScreen=$previousScreen"
                    }

                    else -> {
                        // For other statuses this screen is added to the back target. Example:
                        // connectedDeviceView/X?previousScreen=foundedDeviceView/X?previousScreen=home.
                        route =
                            "connectedDeviceView/${wearableDeviceType.name}?previousScreen=foundedDeviceView/${wearableDeviceType.name}?previousScreen=$previousScreen"
                    }
                }

                logInfo("FoundDevicesView - Navigating to $route")

                navController.navigate(route) {
                    // launchSingleTop stops repeated status callbacks from stacking copies of the
                    // same destination.
                    launchSingleTop = true
                }
            }
        )
        // When no data is returned, no sheet is drawn, but the status callback can still navigate.
        if (dto != null) {
            val handleDismiss: () -> Unit = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    sharedDeviceNavigationViewModel.updateIsConnectVisible(false)
                }
            }

            val handleConfirm: () -> Unit = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    sharedDeviceNavigationViewModel.updateIsConnectVisible(false)
                }
            }
            // Uses the same sheetState as the serial-number sheet, so it also opens fully and
            // closes only through these callbacks.
            dialogManager.ShowConnectDeviceBottomDialog(
                handleDismiss,
                handleConfirm,
                dto,
                sheetState
            )
        }
    }
}
