/*
 * Composable screen that shows a running Bluetooth search for one wearable type and reacts to
 * errors met along the way. It gets a ScanDeviceViewModel and reads four state flows from it: the
 * description text, an optional image resource, dialog visibility and dialog state. Three effects
 * drive it. One checks Bluetooth and then location permission once. One passes the chosen device
 * type to the view model. One forwards the view model's navigation events to a
 * ScanDeviceNavigationCollector. The screen layout is drawn first, and an error dialog picked by
 * dialog state is drawn after it only while the visibility flag is true.
 */
package com.example.apputente.presentation.view.connectDevices

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.presentation.view.components.BluetoothAnimated
import com.example.apputente.presentation.view.components.CustomButton
import com.example.apputente.presentation.view.components.CustomScreenTemplate
import com.example.apputente.presentation.view.components.ThreeDotsAnimations
import com.example.apputente.presentation.view.ui.theme_light_background_gradient
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.view.ui.robotoTypography
import com.example.apputente.presentation.view.ui.baseTextStyle
import com.example.apputente.presentation.viewmodel.connectDevices.NavigationEvent
import com.example.apputente.presentation.viewmodel.connectDevices.ScanDeviceViewModel
import pt.jalderel.spms.telemonitsns.R

/**
 * previousScreen is used only by the navigation collector, while the back arrow and the cancel
 * button both just pop the back stack.
 */
@Composable
fun ScanDeviceView(wearableDeviceType: WearableTypeEnum, navController: NavController, previousScreen: String) {
    val context = LocalContext.current
    // The view model and RegisterCallbacks receive the Application rather than the Activity
    // context that LocalContext gives.
    val application = context.applicationContext as Application
    // The initializer lambda runs only when the ViewModelStoreOwner has no ScanDeviceViewModel
    // yet, so recompositions reuse the same instance and its state.
    val viewModel: ScanDeviceViewModel = viewModel {
        ScanDeviceViewModel(
            application, RegisterCallbacks(application)
        )
    }

    // Not wrapped in remember, so a new DialogManager is built on every recomposition.
    val dialogManager = DialogManager(context)

    // Each collectAsState recomposes the screen whenever the matching view model flow emits.
    val scanDescription by viewModel.scanDescription.collectAsState()
    val deviceImageRes by viewModel.deviceImageRes.collectAsState()

    val isDialogVisible by viewModel.isDialogVisible.collectAsState()
    val dialogError by viewModel.dialogState.collectAsState()

    // Keyed on Unit, so this runs once when the screen enters composition. The order matters: with
    // Bluetooth off and permission missing, only BLUETOOTH_ERROR is shown, because the location
    // check runs only when Bluetooth is on.
    LaunchedEffect(Unit) {
        if (!viewModel.checkBluetoothState()) {
            viewModel.updateDialogState(DialogState.BLUETOOTH_ERROR)
            viewModel.updateIsDialogVisible(true)
        } else if (!viewModel.checkLocationPermission()) {
            viewModel.updateDialogState(DialogState.PERMISSION_ERROR)
            viewModel.updateIsDialogVisible(true)
        }
    }

    // Reruns with each new wearableDeviceType, cancelling the previous run before calling
    // selectDevice again.
    LaunchedEffect(wearableDeviceType) {
        viewModel.selectDevice(wearableDeviceType)
    }

    // collect suspends for as long as the flow is active, so it needs its own effect. The
    // collector is built when the effect launches, so it keeps the navController, type and
    // previousScreen from that moment until the view model instance changes.
    LaunchedEffect(viewModel) {
        viewModel.navigationEvent.collect(
            ScanDeviceNavigationCollector<Unit>(navController, wearableDeviceType, previousScreen)
        )
    }

    // The template's back arrow and onBackClick, together with the bottom cancel button, give two
    // ways to leave the screen, and both go through navController.popBackStack.
    CustomScreenTemplate(
        modifier = Modifier
            .fillMaxSize()
            .background(theme_light_background_gradient)
            .testTag(stringResource(R.string.scanDeviceViewTag)),
        title = {},
        onBackClick = { navController.popBackStack() },
        content = {
            Column(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.space_base))
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(alignment = Alignment.CenterHorizontally),
                    contentAlignment = Alignment.TopStart
                ) {
                    Column(
                        modifier = Modifier.align(alignment = Alignment.Center),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The heading text and the animated dots use identical 22sp W500 white
                        // styles, so the dots read as part of the same line.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.Top
                        ) {
                            Text(
                                text = LocalContext.current.getString(R.string.lookFor),
                                style = TextStyle(
                                    color = theme_light_text_white,
                                    fontSize = 22.sp,
                                    fontWeight = FontWeight.W500
                                )
                            )
                            ThreeDotsAnimations(
                                textStyle = TextStyle(
                                    color = theme_light_text_white,
                                    fontSize = 22.sp,
                                    fontWeight = FontWeight.W500
                                ),
                                color = theme_light_text_white
                            )
                        }
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Text comes from the view model and changes whenever its
                            // scanDescription flow emits, for example after selectDevice runs.
                            Text(
                                text = scanDescription,
                                color = theme_light_text_white,
                                style = robotoTypography.headlineSmall,
                                modifier = Modifier.align(Alignment.CenterVertically),
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_l)))
                // The image is drawn only while the view model supplies a non-null drawable id, so
                // no image slot is reserved until a device resource is known.
                deviceImageRes?.let {
                    Image(
                        painter = painterResource(id = it),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .size(200.dp, 200.dp)
                            .testTag(stringResource(R.string.DeviceImgTag))
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.space_s)))
                // Drawn below the device image and after a small spacer. It is the last item in
                // the content column.
                BluetoothAnimated()
            }
        },
        bottomBar = {
            Box(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.space_base)),
                contentAlignment = Alignment.TopStart
            ) {
                // A zero border width and a transparent background make this button show only its
                // white text over the gradient.
                CustomButton(
                    borderWidth = dimensionResource(id = R.dimen.dimen_null),
                    backgroundColor = Color.Transparent,
                    text = LocalContext.current.getString(R.string.cancel),
                    textStyle = baseTextStyle,
                    textColor = theme_light_text_white,
                    icon = {},
                    onClick = { navController.popBackStack() }
                )
            }
        },
        navigationIcon = ComposableSingletonsScanDeviceView1.scanDeviceBackIcon,
        isScrollable = true
    )
    // Placed after CustomScreenTemplate so the dialog composes on top of the screen. Dismissing
    // only sets visibility to false and leaves dialogState unchanged. States other than the three
    // handled here draw nothing even while visible.
    if (isDialogVisible) {
        when (dialogError) {
            DialogState.BLUETOOTH_ERROR -> {
                // Go to settings opens the system Bluetooth settings screen. The dialog stays
                // visible until it is dismissed.
                dialogManager.ShowBluetoothErrorDialog(
                    onDismiss = {
                        viewModel.updateIsDialogVisible(false)
                    },
                    onGoToSettings = {
                        val intent = Intent(Settings.ACTION_BLUETOOTH_SETTINGS)
                        context.startActivity(intent)
                    },
                    onRetry = { },
                    modifier = Modifier.testTag(stringResource(R.string.bluetoothErrorDialogTag))
                )
            }

            // The intent opens this app's own details page in system settings, built from a
            // package URI.
            DialogState.PERMISSION_ERROR -> {
                dialogManager.ShowPermissionErrorDialog(
                    onDismiss = {
                        viewModel.updateIsDialogVisible(false)
                    },
                    onGoToSettings = {
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", context.packageName, null)
                        intent.data = uri
                        context.startActivity(intent)
                    },
                    onRetry = { },
                    modifier = Modifier.testTag(stringResource(R.string.permissionErrorDialogTag))
                )
            }

            // Confirm hides the dialog first. It then takes the first device in the DevicesManager
            // list whose wearableDeviceType matches this screen's type and restarts scanning on
            // it. If no device matches, only the hide happens.
            DialogState.ERROR_OCCURRED -> {
                dialogManager.ShowErrorOcccurredDialog(
                    onDismissAction = { viewModel.updateIsDialogVisible(false) },
                    onButtonConfirmAction = {
                        viewModel.updateIsDialogVisible(false)
                        val devicesManager = DevicesManager.getInstance(application)
                        val newWearable = devicesManager.getListOfDevices().find { it.wearableDeviceType == wearableDeviceType }
                        newWearable?.let { device ->
                            viewModel.startScanningDevice(device)
                        }
                    }
                )
            }

            else -> {}
        }
    }
}

/**
 * The preview builds a real ScanDeviceViewModel with the preview context, using IHEALTHTENSIOMETER
 * and "selectDevicesView" as the previous screen.
 */
@Preview(showSystemUi = true, showBackground = true)
@Composable
fun PreviewScanDeviceView() {
    val navController = rememberNavController()
    ScanDeviceView(WearableTypeEnum.IHEALTHTENSIOMETER, navController, "selectDevicesView")
}
