/*
 * Shows a scrollable list of devices with their connection status and decides what happens when
 * one is tapped. A tap checks Bluetooth first and location permission second. If a check fails,
 * the screen sets the view model's dialog state and visibility flag. If both pass, it updates the
 * shared navigation and synchronize models and sends an ItemClicked event together with the
 * NavController. Device and dialog state come from the screen-scoped view model. Navigation and
 * connection state live in the activity-scoped models. A true isConnectVisible flag opens the
 * connect bottom sheet, and the flag is cleared only after the sheet finishes hiding.
 */
package com.example.apputente.presentation.view.connectDevices

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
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
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.measurements.SharedDeviceNavigationViewModel
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.viewmodel.connectDevices.SelectDevicesMeasurementsViewModel
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import com.example.apputente.presentation.viewmodel.events.SelectDevicesMeasurementsEvent
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * Compose screen for selecting devices to perform measurements.
 * Observes state from [SelectDevicesMeasurementsViewModel] and handles UI interactions
 * such as checking for permissions, connecting devices, and displaying dialogs.
 *
 * @param navController NavController for managing navigation actions.
 * @param json Optional JSON string passed to the ViewModel for initialization.
 */
@Composable
fun SelectDevicesMeasurementsView(navController: NavController, json: String? = null) {
    val context = LocalContext.current

    // checkNotNull throws IllegalStateException with the given message when no owner is provided,
    // so this screen can only run under a host that supplies a LocalViewModelStoreOwner.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    // Comes from the nearest composition owner, so it is separate from the two activity-scoped
    // models created below and keeps its state across recompositions.
    val selectDevicesMeasurementsViewModel: SelectDevicesMeasurementsViewModel =
        viewModel(viewModelStoreOwner = viewModelStoreOwner)

    // Keyed on json, so setJsonData runs on first composition and again only when the json value
    // changes. With the default it is called once with null.
    LaunchedEffect(json) {
        selectDevicesMeasurementsViewModel.setJsonData(json)
    }

    // collectAsState turns each flow into Compose state, so every new emission recomposes the
    // parts that read these values.
    val selectDevices by selectDevicesMeasurementsViewModel.selectDevices.collectAsState()
    val isDialogVisible by selectDevicesMeasurementsViewModel.isDialogVisible.collectAsState()
    val dialogState by selectDevicesMeasurementsViewModel.dialogState.collectAsState()
    val currentContext = LocalContext.current
    // Built with the current context during composition and used by both the connect sheet and the
    // error dialogs below.
    val dialogManager = DialogManager(currentContext)
    // skipPartiallyExpanded opens the sheet straight to full height. confirmValueChange returns
    // false only for SheetValue.Hidden, so changes to Hidden that the sheet state checks against
    // this lambda are refused.
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden }
    )
    // Coroutines launched from this scope are cancelled when the screen leaves composition; the
    // sheet-hiding calls below run in it.
    val scope = rememberCoroutineScope()

    // Shared view models are scoped to the hosting activity
    val activityViewModelStoreOwner = context as ViewModelStoreOwner
    // The cast throws ClassCastException if the context is not a ViewModelStoreOwner. Both models
    // below are shared with other screens hosted by the same activity.
    val sharedDeviceNavigationViewModel: SharedDeviceNavigationViewModel =
        viewModel(viewModelStoreOwner = activityViewModelStoreOwner)
    val synchronizeViewModel: SynchronizeViewModel =
        viewModel(viewModelStoreOwner = activityViewModelStoreOwner)

    val isTodayNavigation by sharedDeviceNavigationViewModel.isTodayNavigation.collectAsState()
    // Controls the connect bottom-sheet block further down, and is reset to false when that sheet
    // closes.
    val isConnectVisible by sharedDeviceNavigationViewModel.isConnectVisible.collectAsState()

    // Back navigation only pops the NavController stack and does not reset any view model state.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(context.getString(R.string.selectDeviceMeasurmentTag)),
        title = `ComposableSingletonsSelectDevicesMeasurementsViewKt`.pairedDevicesTitle,
        onBackClick = { navController.popBackStack() },
        content = {
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(R.dimen.space_base))
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.space_s)),
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.space_base)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = context.getString(R.string.Paired_DeviceScreen_Title1),
                        color = theme_light_text_dark,
                        style = headingMedium,
                        textAlign = TextAlign.Center,
                    )
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))

                // The checks run in order and stop at the first failure. For example, with
                // Bluetooth off and permission missing, only BLUETOOTH_ERROR is shown, because
                // checkLocationPermission is never called.
                DevicesListConnectionStatusCard(devices = selectDevices, onItemClicked = {
                    with(selectDevicesMeasurementsViewModel) {
                        if (!checkBluetoothState()) {
                             updateDialogState(DialogState.BLUETOOTH_ERROR)
                            updateIsDialogVisible(true)
                        } else if (!checkLocationPermission()) {
                            updateDialogState(DialogState.PERMISSION_ERROR)
                            updateIsDialogVisible(true)
                        } else {
                            // The ItemClicked event reads isTodayNavigation.value right after this
                            // update, so the update must come before onEvent.
                            sharedDeviceNavigationViewModel.updateIsTodayNavigation(true)
                            // Passes null for the prescription/event-hub list in the synchronize
                            // model before the item event is sent.
                            synchronizeViewModel.updateListOfPrescriptionIdAndEventHub(null)
                            onEvent(
                                SelectDevicesMeasurementsEvent.ItemClicked(it, sharedDeviceNavigationViewModel.isTodayNavigation.value), navController = navController
                            )
                        }
                    }
                })
            }
        },
        navigationIcon = `ComposableSingletonsSelectDevicesMeasurementsViewKt`.selectDevicesMeasurementsBackIcon,
    )

    if (isConnectVisible) {
        // The DTO is obtained inside composition for the view model's wearableTypeEnum. If
        // connectAndPairDeviceAndGetDTO returns null, the ?.let skips the sheet and nothing is
        // drawn.
        selectDevicesMeasurementsViewModel.wearableTypeEnum.let { type ->
            sharedDeviceNavigationViewModel.connectAndPairDeviceAndGetDTO(type, onConnectionStatusChanged = { newStatus ->
                Log.d("SelectDevicesMeasurementsView", "Connection status: $newStatus")
            })
        }?.let { wearableDeviceConnectionDTO ->
            dialogManager.ShowConnectDeviceBottomDialog(
                onDismiss = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // invokeOnCompletion runs once the hide coroutine ends, whether it
                        // finishes or is cancelled. This lets the sheet animate out before the
                        // flag drops and removes it from composition.
                        sharedDeviceNavigationViewModel.updateIsConnectVisible(false)
                    }
                },
                onCloseSheet = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // Same as onDismiss: closing from inside the sheet also hides it first and
                        // clears the shared flag afterwards.
                        sharedDeviceNavigationViewModel.updateIsConnectVisible(false)
                    }
                },
                dto = wearableDeviceConnectionDTO,
                sheetState = sheetState,
            )
        }
    }

    // Visibility and kind are separate flags. The dialog only appears when isDialogVisible is
    // true, and its content depends on dialogState.
    if (isDialogVisible) {
        // Only BLUETOOTH_ERROR and PERMISSION_ERROR draw anything. Any other state shows nothing,
        // even while the visibility flag is true.
        when (dialogState) {
            // Both onDismiss and onRetry only hide the dialog. A retry reruns the checks only on
            // the next tap. Go-to-settings opens the system Bluetooth settings and leaves the
            // dialog visible.
            DialogState.BLUETOOTH_ERROR -> dialogManager.ShowBluetoothErrorDialog(
                onDismiss = { selectDevicesMeasurementsViewModel.updateIsDialogVisible(false) }, onGoToSettings = {
                    context.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                }, onRetry = { selectDevicesMeasurementsViewModel.updateIsDialogVisible(false) }, modifier = Modifier.testTag("bluetoothErrorDialogTag")
            )

            // The "package" URI built from context.packageName opens this app's own details page
            // in system settings, where the user can grant the missing permission.
            DialogState.PERMISSION_ERROR -> dialogManager.ShowPermissionErrorDialog(
                onDismiss = { selectDevicesMeasurementsViewModel.updateIsDialogVisible(false) }, onGoToSettings = {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    val uri = Uri.fromParts("package", context.packageName, null)
                    intent.data = uri
                    context.startActivity(intent)
                }, onRetry = { selectDevicesMeasurementsViewModel.updateIsDialogVisible(false) }, modifier = Modifier.testTag("permissionErrorDialogTag")
            )

            else -> {

            }
        }
    }
}
