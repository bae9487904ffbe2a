/*
 * Drives the device-scan screen: selecting a wearable type looks it up in the DevicesManager
 * singleton, exposes its scan text and image, and starts a timed scan. The scan registers a
 * callback for that type, runs for a fixed window in viewModelScope, then filters the manager's
 * scan results by type and emits a one-shot event to the found or not-found screen. A failure at
 * either stage shows the error dialog through the shared dialog state and visibility flows, and a
 * visible dialog stops selection from starting a new scan. Clearing the view model unregisters the
 * callback for the selected device's type.
 */
package com.example.apputente.presentation.viewmodel.connectDevices

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.example.apputente.common.utils.BluetoothVerifyUtils
import com.example.apputente.common.utils.PermissionUtils

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ScanDeviceViewModel(
    application: Application,
    private val registerCallbacks: RegisterCallbacks // Injetado aqui
) : AndroidViewModel(application) {

    /**
     * One-shot navigation events with no replay, so an event emitted while nothing is collecting
     * is dropped rather than delivered later.
     */
    private val _navigationEvent = MutableSharedFlow<NavigationEvent>()
    val navigationEvent = _navigationEvent.asSharedFlow()

    private val _scanDescription = MutableStateFlow("")
    val scanDescription: StateFlow<String> = _scanDescription

    private val _deviceImageRes = MutableStateFlow<Int?>(null)
    val deviceImageRes: StateFlow<Int?> = _deviceImageRes

    private val _isDialogVisible = MutableStateFlow(false)
    val isDialogVisible: StateFlow<Boolean> = _isDialogVisible

    private val _dialogState = MutableStateFlow(DialogState.NONE)
    val dialogState: StateFlow<DialogState> = _dialogState

    /**
     * Both permission flags start true, so observers see Bluetooth and location as available
     * before any check has run.
     */
    private val _bluetoothEnabled = MutableStateFlow(true)
    val bluetoothEnabled: StateFlow<Boolean> = _bluetoothEnabled

    private val _locationPermissionGranted = MutableStateFlow(true)
    val locationPermissionGranted: StateFlow<Boolean> = _locationPermissionGranted

    /**
     * Set by selectDevice; onCleared uses its type to unregister the scan callback.
     */
    var selectedDevice: IWearable? = null
    private val devicesManager: DevicesManager = DevicesManager.getInstance(application)

    private val bluetoothVerify = BluetoothVerifyUtils(application)
    private val locationPermissionChecker = PermissionUtils(application)

    private var wasScanningInterrupted = false

    fun updateIsDialogVisible(
        newValue: Boolean
    ) {
        _isDialogVisible.value = newValue
    }

    fun updateDialogState(newState: DialogState) {
        _dialogState.value = newState
    }

    /**
     * The state is written before the dialog becomes visible, so an observer reacting to
     * visibility already finds the new state.
     */
    private fun updateDialogStateAndVisibility(newState: DialogState) {
        _dialogState.value = newState
        _isDialogVisible.value = true
    }

    fun selectDevice(wearableDeviceType: WearableTypeEnum) {
        logInfo("ScanDeviceViewModel - Selecting device with type: $wearableDeviceType")
        // Takes the first managed device whose type matches; if none matches, the else branch
        // clears the shown text and image.
        val device = devicesManager.getListOfDevices().find { it.wearableDeviceType == wearableDeviceType }
        if (device != null) {
            logInfo("ScanDeviceViewModel - Device found: ${device.wearableDeviceType}")
            selectedDevice = device
            updateDeviceInfo(device)
            // While a dialog such as the error dialog is visible, the device info is still updated
            // but no scan is started.
            if (isDialogVisible.value != true) {
                startScanningDevice(device)
            }
        } else {
            logInfo("ScanDeviceViewModel - No device found with type: $wearableDeviceType")
            selectedDevice = null
            clearDeviceInfo()
        }
    }

    private fun updateDeviceInfo(device: IWearable) {
        logInfo("ScanDeviceViewModel - Updating device info for: ${device.wearableDeviceType}")
        _scanDescription.value = device.scanText
        _deviceImageRes.value = device.scanImg
    }

    private fun clearDeviceInfo() {
        logInfo("ScanDeviceViewModel - Clearing device info")
        _scanDescription.value = ""
        _deviceImageRes.value = null
    }

    fun startScanningDevice(device: IWearable) {
        logInfo("ScanDeviceViewModel - Starting scan for device: ${device.wearableDeviceType}")
        try {
            device.startScanningDevice() // Chama apenas uma vez
            val deviceType = device.wearableDeviceType
            registerCallbacks.registerCallbackForDevice(deviceType) // Registrar callback ao iniciar o scan

            // launch returns at once, so logDeviceInfo below runs right after the scan starts, not
            // after the wait.
            viewModelScope.launch {
                try {
                    // The scan runs for a fixed 7,000 ms window before it is stopped and its
                    // results are read.
                    delay(7_000L)
                    device.stopScanningDevices(true)
                    logInfo("ScanDeviceViewModel - Scan complete, checking for connectDevices")
                    // Only results of the scanned type count; for example, if the list holds two
                    // devices of another type and none of this one, the result is empty and the
                    // not-found screen is requested.
                    val devicesFound = devicesManager.scanDevicesList.value.filter { it.wearableDeviceType == deviceType }

                    Log.i("INFO",devicesFound.toString())

                    if (devicesFound.isEmpty()) {
                        logInfo("ScanDeviceViewModel - No connectDevices found, navigating to NoFoundDeviceView")
                        _navigationEvent.emit(NavigationEvent.NavigateToNoFoundDeviceView(deviceType))
                    } else {
                        logInfo("ScanDeviceViewModel - Device(s) found, navigating to FoundDevicesView")
                        _navigationEvent.emit(NavigationEvent.NavigateToFoundDevicesView(deviceType))
                    }
                } catch (e: CancellationException) {
                    device.stopScanningDevices(true)
                    throw e
                } catch (e: Exception) {
                    // Any other failure during the wait or the result check shows the error
                    // dialog, and no navigation event is emitted.
                    checkForInterruptedScan()
                    logError("ScanDeviceViewModel - Error during scanning coroutine: ${e.message}")
                    e.printStackTrace()
                }
            }
            devicesManager.logDeviceInfo(device.wearableDeviceType, getApplication(), device.macAddress)
        } catch (e: Exception) {
            checkForInterruptedScan()
            logError("ScanDeviceViewModel - Error starting scan: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Only the callback for the currently selected device's type is unregistered; with no
     * selection, nothing is unregistered.
     */
    override fun onCleared() {
        super.onCleared()
        logInfo("ScanDeviceViewModel - ViewModel cleared, unregistering callbacks")
        selectedDevice?.let {
            registerCallbacks.unregisterCallbackForDevice(it.wearableDeviceType)
        }
    }

    fun checkForInterruptedScan() {
        updateDialogStateAndVisibility(DialogState.ERROR_OCCURRED)
    }

    /**
     * Queries BluetoothVerifyUtils on each call and returns its answer to the caller.
     */
    fun checkBluetoothState(): Boolean {
        return bluetoothVerify.isBluetoothEnabled()
    }

    /**
     * The result is published to locationPermissionGranted as well as returned, so observers and
     * the caller see the same value.
     */
    fun checkLocationPermission(): Boolean {
        val isPermissionGranted = locationPermissionChecker.isLocationPermissionGranted()
        _locationPermissionGranted.value = isPermissionGranted
        return isPermissionGranted
    }
}
