/*
 * Backs the found-devices screen by narrowing the device manager's latest scan results to one
 * wearable type, mirroring that type's connection status, and turning screen events into
 * navigation, dialog flags or shared-state updates. Screen state lives in StateFlows whose private
 * mutable sources only this class writes, except the warning-dialog flag, which is exposed as
 * mutable. The screen must call getDevicesByType and observeConnectionStatus to fill the list and
 * status; until then they hold an empty list and NotScannedNotConnected.
 */
package com.example.apputente.presentation.viewmodel.connectDevices

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.presentation.view.measurements.SharedDeviceNavigationViewModel

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class FoundDevicesViewModel(application: Application) : AndroidViewModel(application) {

    private val _selectDevices = MutableStateFlow<List<IWearable>>(emptyList())
    val selectDevices: StateFlow<List<IWearable>> get() = _selectDevices

    private val _showIdentifySerialNumberDialog = MutableStateFlow(false)
    val showIdentifySerialNumberDialog: StateFlow<Boolean> get() = _showIdentifySerialNumberDialog
    val isShowWarningDialog = MutableStateFlow(false)
    private val devicesManager = DevicesManager.getInstance(application)

    private val _connectionStatus = MutableStateFlow(ConnectionStatusEnum.NotScannedNotConnected)
    val connectionStatus: StateFlow<ConnectionStatusEnum> = _connectionStatus
    val macAddress = MutableStateFlow("")

    /**
     * Each call starts a new collector in viewModelScope that copies every status emitted for the
     * given type into connectionStatus, and that collection stops when the view model is cleared.
     */
    fun observeConnectionStatus(wearableType: WearableTypeEnum) {
        viewModelScope.launch {
            devicesManager.getConnectionStatusFlow(wearableType).collect { status ->
                _connectionStatus.value = status
            }
        }
    }

    fun updateDialog(newStatus: Boolean) {
        isShowWarningDialog.value = newStatus
    }

    /**
     * Takes a one-time snapshot of the manager's scan list, so devices found later appear only if
     * this is called again; an empty scan list or no device of the given type yields an empty
     * list.
     */
    fun getDevicesByType(wearableTypeEnum: WearableTypeEnum) {
        val scanDevices = devicesManager.scanDevicesList.value
        _selectDevices.value = scanDevices.filter { it.wearableDeviceType == wearableTypeEnum }
    }

    fun onEvent(event: DeviceSelect, navController: NavController, previousScreen: String) {
        when (event) {
            is DeviceSelect.NavigateBack -> {
                previousNavigation(navController, previousScreen)
                logInfo("FoundDevicesViewModel - Navigate back in measurement devices")
            }

            is DeviceSelect.NavigateIdentifyDevice -> {
                _showIdentifySerialNumberDialog.value = true
                logInfo("FoundDevicesViewModel - Browse to check before searching")
            }

            is DeviceSelect.NavigateToScanView -> {
                navController.popBackStack()
                logInfo("FoundDevicesViewModel - Navigate to the scan screen")
            }

            is DeviceSelect.ItemClicked -> handleItemClicked(
                event.device,
                event.isTodayNavigation,
                navController,
                event.viewModel
            )
        }

        // Checked after every event, whichever branch ran, and it only writes a log line without
        // affecting navigation.
        if (_selectDevices.value.isEmpty()) {
            logInfo("FoundDevicesViewModel - Navigated to another page (empty device list)")
        }
    }


    fun onDialogDismissed() {
        _showIdentifySerialNumberDialog.value = false
    }

    private fun handleItemClicked(
        device: IWearable,
        isTodayNavigation: Boolean,
        navController: NavController,
        viewModel: SharedDeviceNavigationViewModel
    ) {
        logInfo("FoundDevicesViewModel - Device clicked: ${device.wearableDeviceType}")
        // A non-empty MAC address held by the shared view model for this type overwrites the
        // device's own, while an empty one leaves the scanned address in place.
        val macAddress = viewModel.getMacAddress(device.wearableDeviceType)
        if (macAddress.isNotEmpty()) device.macAddress = macAddress
        // Outside the today flow nothing is navigated here; the shared view model is told to show
        // its connect control instead.
        if (!isTodayNavigation) {
            viewModel.updateIsConnectVisible(true)
        } else {
            // The route ends with the wearable type's string form, and launchSingleTop stops a
            // repeated tap from stacking a second copy of this destination on top.
            navController.navigate("synchronizeDeviceView/${device.wearableDeviceType}") {
                launchSingleTop = true
            }
        }
    }
}
