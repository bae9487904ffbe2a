/*
 * Renders the prescribed-devices screen: a list split into paired and not-yet-paired sections, a
 * back action, a success toast that hides itself, and Bluetooth or permission error dialogs.
 * PrescribedDevicesViewModel supplies the two device lists and the dialog visibility and type.
 * DetailDeviceViewModel, passed in by the caller, supplies the toast flag and the two pairing
 * flags. Devices are loaded once when the screen enters composition, and the two pairing flags are
 * reset when it leaves. Device taps and the back action all go through onEvent, together with
 * navController.
 */
package com.example.apputente.presentation.view.home.myPlan

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.ShowToast
import com.example.apputente.presentation.view.ui.theme_light_background_grey
import com.example.apputente.presentation.view.ui.theme_light_background_placeholder
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_primary
import com.example.apputente.presentation.view.ui.bodyRegular
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.viewmodel.home.myPlan.DetailDeviceViewModel
import com.example.apputente.presentation.viewmodel.home.myPlan.PrescribedDevicesEvent
import com.example.apputente.presentation.viewmodel.home.myPlan.PrescribedDevicesViewModel
import pt.jalderel.spms.telemonitsns.R
import com.example.apputente.presentation.view.ScreenBackIcon

/**
 * The screen's UI is derived from the collected flows, so any emission from either view model
 * recomposes it. User actions change state only through view model calls, never by local mutation.
 */
@Composable
fun PrescribedDeviceView(
    navController: NavController,
    detailDeviceViewModel: DetailDeviceViewModel
) {
    // viewModel() returns the instance scoped to the nearest ViewModelStoreOwner. That instance
    // survives recomposition and configuration changes, so the lists and dialog flags are not
    // reset on rotation.
    val detailViewModel: PrescribedDevicesViewModel = viewModel()

    // collectAsState turns each flow into Compose state, so every new value triggers recomposition
    // of the code that reads it.
    val showSuccessDialog by detailDeviceViewModel.showSuccessDialog.collectAsState()
    val deviceManagerPairedDevices by detailViewModel.deviceManagerPairedDevice.collectAsState()
    val deviceManagerNotPairedDevices by detailViewModel.deviceManagerNotPairedDevice.collectAsState()
    val isDialogVisible by detailViewModel.isDialogVisible.collectAsState()
    val dialogState by detailViewModel.dialogState.collectAsState()

    val context = LocalContext.current
    // DialogManager is built from the current context and is not wrapped in remember, so each
    // recomposition creates a new instance.
    val dialogManager = DialogManager(context)

    // Keyed on Unit, this runs once when the screen enters composition and does not rerun on
    // recomposition. It starts running again only after the screen leaves composition and comes
    // back.
    LaunchedEffect(key1 = Unit) {
        detailViewModel.loadDevices()
    }

    // onDispose runs when the screen leaves composition, for example after navigating back. It
    // sets both pairing flags in the shared DetailDeviceViewModel to false, so they do not carry
    // over after the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            detailDeviceViewModel.updateStartPairingMedDevice(false)
            detailDeviceViewModel.updateStartPairingGluDevice(false)
        }
    }

    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(stringResource(id = R.string.prescribedDeviceViewTag)),
        navigationIcon = { ScreenBackIcon() },
        onBackClick = {
            detailViewModel.onEvent(
                PrescribedDevicesEvent.NavigateBack,
                navController
            )
        },
        content = {
            Column(
                modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.space_base)),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Keeps a fixed gap between the top bar and the first section, whether or not
                // either list has items.
                Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.space_l)))

                // An empty paired list hides the whole section, title included. If both lists are
                // empty, the column holds only the top spacer.
                if (deviceManagerPairedDevices.isNotEmpty()) {
                    // A tap on a paired device sends the same PairDevices event as a tap in the
                    // second section. What happens next is decided by the view model, not by which
                    // section was tapped.
                    PrescribedDevicesSection(
                        title = stringResource(id = R.string.paired_devices),
                        devices = deviceManagerPairedDevices,
                        iconTitle = R.drawable.ic_bluetooth_connected2,
                        iconArrow = R.drawable.ic_arrow_forward,
                        iconColor = theme_light_background_tertiary,
                        iconSize = dimensionResource(id = R.dimen.size_l),
                        spaceBetween = dimensionResource(id = R.dimen.space_s),
                        textStyleTitle = robotoTypography.headlineSmall,
                        textStyleItem = bodyRegular,
                        textColor = theme_light_text_primary,
                        dividerColor = theme_light_background_grey,
                        onClick = { device ->
                            detailViewModel.onEvent(
                                PrescribedDevicesEvent.PairDevices(
                                    device,
                                ),
                                navController
                            )
                        }
                    )

                    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.space_base)))
                }

                // The not-yet-paired section is built like the first one and differs only in its
                // title, header icon and icon colour.
                if (deviceManagerNotPairedDevices.isNotEmpty()) {
                    PrescribedDevicesSection(
                        title = stringResource(id = R.string.to_pair_devices),
                        devices = deviceManagerNotPairedDevices,
                        iconTitle = R.drawable.ic_bluetooth_disabled,
                        iconArrow = R.drawable.ic_arrow_forward,
                        iconColor = theme_light_background_placeholder,
                        iconSize = dimensionResource(id = R.dimen.size_l),
                        spaceBetween = dimensionResource(id = R.dimen.space_s),
                        textStyleTitle = robotoTypography.headlineSmall,
                        textStyleItem = bodyRegular,
                        textColor = theme_light_text_primary,
                        dividerColor = theme_light_background_grey,
                        onClick = { device ->
                            detailViewModel.onEvent(
                                PrescribedDevicesEvent.PairDevices(
                                    device,
                                ),
                                navController
                            )
                        }
                    )

                    Spacer(modifier = Modifier.height(height = dimensionResource(id = R.dimen.space_base)))
                }
            }
        },
        floatingButton = {
            if (showSuccessDialog) {
                // The toast can be closed in two ways, by its onDismiss or by the timer below.
                // Both call disableShowSuccessDialog.
                ShowToast(
                    title = stringResource(id = R.string.modal_sucess_forget_device_title),
                    description = stringResource(id = R.string.modal_sucess_forget_device_description),
                    onDismiss = {
                        detailDeviceViewModel.disableShowSuccessDialog()
                    }
                )

                // This effect exists only while showSuccessDialog is true. If the toast is
                // dismissed at 500 ms, the flag turns false and the effect is cancelled before the
                // delay ends. Otherwise, at 2000 ms it clears the flag itself.
                LaunchedEffect(Unit) {
                    kotlinx.coroutines.delay(2000)
                    detailDeviceViewModel.disableShowSuccessDialog()
                }
            }
        }
    )

    // A dialog appears only when isDialogVisible is true and dialogState is one of the two handled
    // values. Any other state renders nothing, even while the visibility flag is true.
    if (isDialogVisible) {
        when (dialogState) {
            DialogState.BLUETOOTH_ERROR -> {
                // Dismiss and retry both just hide the dialog here. Neither one calls loadDevices
                // again. Opening settings leaves the visibility flag unchanged.
                dialogManager.ShowBluetoothErrorDialog(
                    onDismiss = {
                        detailViewModel.updateIsDialogVisible(false)
                    },
                    onGoToSettings = {
                        context.startActivity(
                            Intent(Settings.ACTION_BLUETOOTH_SETTINGS).apply {
                                // LocalContext may not be an Activity. Starting an activity from a
                                // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        )
                    },
                    onRetry = {
                        detailViewModel.updateIsDialogVisible(false)
                    },
                    modifier = Modifier.testTag("bluetoothErrorDialogTag")
                )
            }

            // Same layout as the Bluetooth case, except that the settings action opens this app's
            // own details page.
            DialogState.PERMISSION_ERROR -> {
                dialogManager.ShowPermissionErrorDialog(
                    onDismiss = {
                        detailViewModel.updateIsDialogVisible(false)
                    },
                    onGoToSettings = {
                        context.startActivity(
                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                // The package-scheme URI built from context.packageName tells
                                // ACTION_APPLICATION_DETAILS_SETTINGS which app's page to open,
                                // where the user can grant permissions.
                                data = Uri.fromParts("package", context.packageName, null)
                            }
                        )
                    },
                    onRetry = {
                        detailViewModel.updateIsDialogVisible(false)
                    },
                    modifier = Modifier.testTag("permissionErrorDialogTag")
                )
            }

            else -> {}
        }
    }
}
