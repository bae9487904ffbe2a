/*
 * Shows the devices chosen for pairing and lets the user pick one, open a search for new devices,
 * or go back, with every navigation passed to the view model's onEvent together with the
 * NavController. The view model is built once with the Application and the DevicesManager
 * singleton, and its selectDevices, isDialogVisible and dialogState flows are collected as Compose
 * state. Tapping an item first checks Bluetooth, then location permission. A failed check sets the
 * dialog state and then makes the dialog visible, and the dialog is drawn after the screen
 * template.
 */
package com.example.apputente.presentation.view.connectDevices

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.Settings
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
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.ui.headingMedium
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_text_dark
import com.example.apputente.presentation.viewmodel.connectDevices.SelectDevicesEvent
import com.example.apputente.presentation.viewmodel.connectDevices.SelectDevicesViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * Composable da view de seleção de dispositivo.
 * Esta composable permite ao utilizador selecionar um dispositivo para acoplar.
 * Contém um botão para navegar para a composable de procura de dispositivo e uma lista de dispositivos
 * selecionados.
 *
 * @param navController O controlador de navegação.
 */
@Composable
fun SelectDevicesView(
    navController: NavController
) {
    val context = LocalContext.current
    // The cast is needed because SelectDevicesViewModel takes an Application rather than a plain
    // Context; it would throw if the application context were not an Application.
    val applicationContext = context.applicationContext as Application

    // The factory lambda runs only when the current ViewModelStoreOwner has no instance yet, so
    // recompositions reuse the same view model and its state.
    val viewModel: SelectDevicesViewModel =
        viewModel {
            SelectDevicesViewModel(
                applicationContext,
                DevicesManager.getInstance(applicationContext)
            )
        }

    // Each new list emitted by the view model recomposes this screen and feeds DevicesListCard
    // below.
    val selectDevices by viewModel.selectDevices.collectAsState()

    // Visibility and kind are separate flows: visibility decides whether any dialog is drawn, and
    // dialogState decides which one.
    val isDialogVisible by viewModel.isDialogVisible.collectAsState()
    val dialogState by viewModel.dialogState.collectAsState()

    // Passes the Activity-level context to the dialog helper rather than the application context.
    val dialogManager = DialogManager(context)

    // The template provides the top bar from title, navigationIcon and onBackClick, and places
    // content underneath it.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_primary)
            .testTag(
                context.getString(R.string.selectDeviceTag)
            ),
        title = {
            Text(
                text = LocalContext.current.getString(R.string.SelectPairDevices)
            )
        },
        navigationIcon = `ComposableSingletonsSelectDevicesViewKt`.selectDevicesBackIcon,
        onBackClick = {
            viewModel.onEvent(SelectDevicesEvent.NavigateBack, navController)
        },
        content = {
            Column(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.space_base)
                    )
                    .verticalScroll(
                        rememberScrollState()
                    ),
                verticalArrangement =
                Arrangement.spacedBy(
                    dimensionResource(R.dimen.space_s)
                ),
                horizontalAlignment = Alignment.Start
            ) {
                // Adds space_s above the heading on top of the space_s gap that spacedBy already
                // puts between children.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.space_s)))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(R.dimen.space_base)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = LocalContext.current.getString(
                            R.string.SelectPairDevices
                        ),
                        color = theme_light_text_dark,
                        textAlign = TextAlign.Center,
                        style = headingMedium
                    )
                }

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = dimensionResource(R.dimen.space_s)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // This link does no Bluetooth or permission check itself; the view model's
                    // NavigateCheckSearch handling decides where it leads.
                    TextButton(
                        onClick = {
                            viewModel.onEvent(SelectDevicesEvent.NavigateCheckSearch, navController)
                        },
                        content = {
                            Text(
                                text = LocalContext.current.getString(
                                    R.string.search_new_device
                                ),
                                textDecoration = TextDecoration.Underline
                            )
                        }
                    )
                }

                // The checks run in a fixed order. With Bluetooth off and permission missing, only
                // the Bluetooth dialog appears. The permission dialog can show only on a later tap
                // once Bluetooth is on.
                DevicesListCard(
                    devices = selectDevices,
                    onItemClicked = { selectDevice ->
                        if (!viewModel.checkBluetoothState()) {
                            // The state is set before visibility, so the first recomposition that
                            // sees the dialog as visible already has the matching state.
                            viewModel.updateDialogState(DialogState.BLUETOOTH_ERROR)
                            viewModel.updateIsDialogVisible(true)
                        } else if (!viewModel.checkLocationPermission()) {
                            viewModel.updateDialogState(DialogState.PERMISSION_ERROR)
                            viewModel.updateIsDialogVisible(true)
                        } else {
                            // ItemClicked is sent only when both checks pass, so the view model
                            // receives no device while Bluetooth is off or permission is missing.
                            viewModel.onEvent(
                                SelectDevicesEvent.ItemClicked(
                                    selectDevice
                                ),
                                navController
                            )
                        }
                    }
                )
            }
        }
    )

    if (isDialogVisible) {
        // Only BLUETOOTH_ERROR and PERMISSION_ERROR draw a dialog. Any other state draws nothing,
        // even when isDialogVisible is true.
        when (dialogState) {
            DialogState.BLUETOOTH_ERROR -> {
                // Opening Bluetooth settings leaves the dialog visible on return. Retry and
                // dismiss only hide it and do not re-check Bluetooth; the check runs again on the
                // next item tap.
                dialogManager.ShowBluetoothErrorDialog(
                    onDismiss = {
                        viewModel.updateIsDialogVisible(false)
                    },
                    onGoToSettings = {
                        val turnBTon = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                        context.startActivity(turnBTon)
                    },
                    onRetry = {
                        viewModel.updateIsDialogVisible(false)
                    },
                    modifier = Modifier.testTag("bluetoothErrorDialogTag")
                )
            }
            DialogState.PERMISSION_ERROR -> {
                // The settings intent carries a package URI built from this app's package name, so
                // it opens this app's own details page where permissions can be granted.
                dialogManager.ShowPermissionErrorDialog(
                    onDismiss = {
                        viewModel.updateIsDialogVisible(false)
                    },
                    onGoToSettings = {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", context.packageName, null)
                        context.startActivity(intent)
                    },
                    onRetry = {
                        viewModel.updateIsDialogVisible(false)
                    },
                    modifier = Modifier.testTag("permissionErrorDialogTag")
                )
            }
            else -> {}
        }
    }
}
