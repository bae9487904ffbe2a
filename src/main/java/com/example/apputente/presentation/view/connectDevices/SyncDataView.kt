/*
 * Shows sync progress for the wearable of the given type, driven by flows collected from
 * SynchronizeViewModel. Effects load the device info, start synchronization once, raise the
 * fail-sync dialog when the matching selected device is not PairedConnected, and reset the dialog
 * flags when the screen leaves composition. The progress card appears only once a device has been
 * found. The cancel, error and fail-sync dialogs appear from their own flags, and their callbacks
 * clear those flags, retry, or pop the back stack.
 */
package com.example.apputente.presentation.view.connectDevices

import android.app.Application
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogType
import com.example.apputente.common.configuration.extensions.hourPercentageIcon
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.dialogs.DialogManager
import com.example.apputente.data.models.local.measurementModel.HealthMeasurement
import com.example.apputente.presentation.view.ui.theme_light_background_primary
import com.example.apputente.presentation.view.ui.theme_light_primary
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeEvent
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import pt.jalderel.spms.telemonitsns.R

@Composable
fun SyncDataView(
    navController: NavController,
    wearableDeviceType: WearableTypeEnum,
    synchronizedViewModel: SynchronizeViewModel
) {
    val context = LocalContext.current
    // DialogManager is constructed with the Application, so the context is cast here and a new
    // DialogManager is built on each composition that shows a dialog.
    val application = context.applicationContext as Application

    val cancelSubVisible by synchronizedViewModel.isCancelSubVisible.collectAsState()
    // Read through .value rather than a delegate so the local can be smart-cast to non-null inside
    // the if block below.
    val foundDevice = synchronizedViewModel.foundDevice.collectAsState().value
    val showErrorDialog by synchronizedViewModel.isShowErrorDialog.collectAsState()
    val selectDevices by synchronizedViewModel.selectDevices.collectAsState()
    val dialogFailSync by synchronizedViewModel.isDialogFailSync.collectAsState()


    // Keyed on the device type, so the info is loaded again only when a different type is passed
    // in.
    LaunchedEffect(wearableDeviceType) {
        synchronizedViewModel.loadDeviceInfo(wearableDeviceType)
    }

    // Acionar a sincronização somente se nenhum diálogo estiver visível
    LaunchedEffect(Unit) {
        // With a Unit key, this runs once per entry into composition and sees only the flag values
        // from the first composition, so clearing a dialog later does not restart synchronization.
        if (!cancelSubVisible && !showErrorDialog && !dialogFailSync) {
            synchronizedViewModel.onEvent(SynchronizeEvent.SynchronizeDeviceAndNavigate, navController)
        }
    }

    LaunchedEffect(selectDevices) {
        // Runs again on every new selectDevices list. For example, if the list is empty or has no
        // device of this type, device is null, null differs from PairedConnected, and the
        // FAIL_SYNC dialog is raised.
        val device = selectDevices.firstOrNull { it.wearableDeviceType == wearableDeviceType }
        if (device?.connectionStatus != ConnectionStatusEnum.PairedConnected) {
            synchronizedViewModel.updateDialogVisibility(DialogType.FAIL_SYNC, true)
        }
    }

    DisposableEffect(Unit) {
        // Clears every dialog flag when the screen is disposed, whether it left through a dialog
        // button or by other navigation.
        onDispose { synchronizedViewModel.resetDialogStates() }
    }


    if (foundDevice != null) {
        // Stays null when there are no groups. Otherwise, groups whose healthMeasurement is null
        // add nothing. For example, groups holding [a, b], null and [c] give [a, b, c].
        var dataTypesList: List<HealthMeasurement>? = null
        foundDevice.healthGroupMeasurement?.let {
            dataTypesList = it.flatMap { groupMeasurement ->
                groupMeasurement.healthMeasurement ?: emptyList()
            }
        }

        // A battery_2 of 0 shows no battery text, while 80 shows "80% " plus the of_battery text.
        // Both Cancel and back only open the cancel confirmation. An info click stores the
        // description and then opens the bottom sheet.
        CustomSynchronizeDevice(
            modifier = Modifier.testTag(stringResource(R.string.syncDataViewTag)),
            title = stringResource(id = R.string.syncing_data),
            subTitle = stringResource(id = R.string.data_being_collected),
            iconRes = foundDevice.logo ?: 0,
            deviceName = foundDevice.name.orEmpty(),
            batteryPercentage = if (foundDevice.battery_2 != 0) "${foundDevice.battery_2}% ${stringResource(id = R.string.of_battery)}" else "",
            progress = hourPercentageIcon(foundDevice.battery_2!!, false),
            backgroundColor = theme_light_background_primary,
            isProgressBar = true,
            firstButtonText = stringResource(id = R.string.cancel),
            onFirstButtonClick = { synchronizedViewModel.updateDialogVisibility(DialogType.CANCEL, true) },
            secondButtonText = "",
            index = R.drawable.ic_heartrate,
            measurements = dataTypesList,
            isConnected = false,
            onInfoClick = { description, info ->
                synchronizedViewModel.setDescriptionInfo(description, info)
                synchronizedViewModel.updateDialogVisibility(DialogType.OPEN_BOTTOM, true)
            },
            onBackClick = { synchronizedViewModel.updateDialogVisibility(DialogType.CANCEL, true) }
        )
    }

    // Mostrar o diálogo de aviso de cancelamento
    if (cancelSubVisible) {
        // "No" and close only hide this dialog. "Yes" also resets all dialog flags before popping
        // the back stack.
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
            title = stringResource(id = R.string.dialog_cancelSub_Title),
            firstButtonText = stringResource(id = R.string.no),
            secondButtonText = stringResource(id = R.string.yes),
            description = stringResource(id = R.string.dialog_cancelSub_SubTitle),
            filter = ColorFilter.tint(theme_light_primary)
        )
    }

    // Mostrar o diálogo de erro se necessário
    if (showErrorDialog) {
        // Confirm asks the view model to retry for this device type and then sends the sync event
        // again. Back resets the flags and leaves.
        DialogManager(application).ShowFailSync(
            onBackButton = {
                synchronizedViewModel.resetDialogStates()
                navController.popBackStack()
            },
            onConfirmButton = {
                synchronizedViewModel.retrySynchronization(wearableDeviceType)
                synchronizedViewModel.onEvent(SynchronizeEvent.SynchronizeDeviceAndNavigate, navController)
            }
        )
    }

    // Mostrar o diálogo de falha na sincronização
    if (dialogFailSync) {
        // Unlike the error dialog, both buttons here reset the flags and leave the screen without
        // retrying.
        DialogManager(application).ShowFailSync(
            onBackButton = {
                synchronizedViewModel.resetDialogStates()
                navController.popBackStack()
            },
            onConfirmButton = {
                synchronizedViewModel.resetDialogStates()
                navController.popBackStack()
            },
            title = R.string.sync_error_description,
            subtitle = R.string.sync_error_title,
            buttonTitle = stringResource(id = R.string.close),
        )
    }
}
