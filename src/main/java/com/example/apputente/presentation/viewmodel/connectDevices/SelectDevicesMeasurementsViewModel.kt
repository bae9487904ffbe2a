/*
 * Builds the state for a screen where the user picks a measuring device. An optional JSON
 * measurement narrows the device manager's live list to one device type and stamps it with
 * prescription data. The result is sorted into selectDevices, and a tapped device is routed to a
 * sync or scan screen according to its connection status. Dialog and location-permission flags are
 * exposed as read-only state flows for the UI. Devices are only loaded once setJsonData has been
 * called.
 */
package com.example.apputente.presentation.viewmodel.connectDevices

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.application.TelemonitApplication
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.helpers.JsonHelper
import com.example.apputente.common.utils.BluetoothVerifyUtils
import com.example.apputente.common.utils.PermissionUtils
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.example.apputente.presentation.viewmodel.events.SelectDevicesMeasurementsEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SelectDevicesMeasurementsViewModel(
    application: Application
) :
    AndroidViewModel(application) {

    /**
     * Stays empty until setJsonData starts the collection in loadDevices.
     */
    private val _selectDevices = MutableStateFlow<List<IWearable>>(emptyList())
    val selectDevices: StateFlow<List<IWearable>> = _selectDevices

    private val _manualGroupMeasurement = MutableStateFlow<ManualGroupMeasurement?>(null)
    val manualGroupMeasurement: StateFlow<ManualGroupMeasurement?> = _manualGroupMeasurement

    private val _isDialogVisible = MutableStateFlow(false)
    val isDialogVisible: StateFlow<Boolean> = _isDialogVisible

    private val _dialogState = MutableStateFlow(DialogState.NONE)
    val dialogState: StateFlow<DialogState> = _dialogState

    /**
     * Starts true, so the UI treats the permission as granted until checkLocationPermission stores
     * a real reading.
     */
    private val _locationPermissionGranted = MutableStateFlow(true)
    val locationPermissionGranted: StateFlow<Boolean> = _locationPermissionGranted

    private val _bluetoothEnabled = MutableStateFlow(true)
    val bluetoothEnabled: StateFlow<Boolean> = _bluetoothEnabled

    private val bluetoothVerify = BluetoothVerifyUtils(TelemonitApplication.getInstance())
    private val locationPermissionChecker = PermissionUtils(TelemonitApplication.getInstance())
    private val context: Application = getApplication()

    fun updateIsDialogVisible(newValue: Boolean) {
        _isDialogVisible.value = newValue
    }

    fun updateDialogState(newState: DialogState) {
        _dialogState.value = newState
    }

    /**
     * Sets the state before showing the dialog, so an observer reacting to visibility reads the
     * matching state.
     */
    private fun updateDialogStateAndVisibility(dialogState: DialogState) {
        _dialogState.value = dialogState
        _isDialogVisible.value = true
    }

    /**
     * A null json clears the stored measurement and loads every device unfiltered. Each call
     * launches another loadDevices collection, which runs until viewModelScope is cancelled.
     */
    fun setJsonData(json: String?) {
        viewModelScope.launch {
            val manualGroupMeasurement = json?.let { JsonHelper.fromJson<ManualGroupMeasurement>(it) }

            _manualGroupMeasurement.value = manualGroupMeasurement
            loadDevices(json)
        }
    }

    private fun loadDevices(json: String? = null) {
        viewModelScope.launch {
            // The manager's devices are reloaded before its flow is collected below.
            DevicesManager.getInstance(getApplication()).reloadDevices()

            // Every emission rebuilds and re-sorts the whole list. Sorting ignores case, so the
            // names Scale and band come out as band, Scale.
            DevicesManager
                .getInstance(TelemonitApplication.getInstance())
                .devices
                .collect { it ->

                    val newList = if (json != null) {

                        // The JSON is parsed again on each emission instead of reusing the value
                        // stored by setJsonData.
                        val manualGroupMeasurement =
                            JsonHelper.fromJson<ManualGroupMeasurement>(
                                json
                            )
                        // Keeps only devices whose type enum name equals the measurement code
                        // exactly. A code that matches no type leaves an empty list.
                        it.filter {
                            it.wearableDeviceType.name == manualGroupMeasurement.code
                        }.map {
                            // Mutates the shared device objects in place, copying each health
                            // group measurement with the prescription id and code. A null
                            // healthGroupMeasurement stays null.
                            it.healthGroupMeasurement = it.healthGroupMeasurement
                                ?.map { item ->
                                    item.copy(
                                        prescriptionId = manualGroupMeasurement.prescriptionId,
                                        prescriptionCode = manualGroupMeasurement.prescriptionCode
                                    )
                                }
                            it
                        }
                    } else {
                        it
                    }

                    // Atualizar a lista filtrada
                    _selectDevices.value = newList
                        .sortedBy { it.name.lowercase() }
                }
        }
    }

    /**
     * NavigateBack pops the stack. A tapped item goes to the sync screen if it is paired,
     * otherwise to the scan screen.
     */
    fun onEvent(event: SelectDevicesMeasurementsEvent, navController: NavController) {
        when (event) {
            SelectDevicesMeasurementsEvent.NavigateBack -> navController.popBackStack()
            is SelectDevicesMeasurementsEvent.ItemClicked -> {
                when (event.device.connectionStatus) {
                    ConnectionStatusEnum.PairedConnected -> {
                        navController.navigate("synchronizeDeviceView/${event.device.wearableDeviceType}")
                    }
                    ConnectionStatusEnum.PairedNotConnected -> {
                        // Only this branch assigns wearableTypeEnum. Because it is lateinit,
                        // reading it before such a tap throws.
                        wearableTypeEnum = event.device.wearableDeviceType
                        navController.navigate("synchronizeDeviceView/${event.device.wearableDeviceType}")
                    }

                    ConnectionStatusEnum.NotPairedNotConnected -> {
                        // Both unpaired states are marked NotScannedNotConnected before the scan
                        // route opens, and the route names this screen as previousScreen.
                        event.device.connectionStatus = ConnectionStatusEnum.NotScannedNotConnected
                        navController.navigate("scanDeviceView/${event.device.wearableDeviceType}?previousScreen=selectDevicesMeasurementView")
                    }

                    ConnectionStatusEnum.NotScannedNotConnected -> {
                        event.device.connectionStatus = ConnectionStatusEnum.NotScannedNotConnected
                        navController.navigate("scanDeviceView/${event.device.wearableDeviceType}?previousScreen=selectDevicesMeasurementView")
                    }
                }
                // Logged after navigation for every connection status.
                logInfo("Dispositivo Selecionado: ${event.device.wearableDeviceType}")
            }
        }
    }

    lateinit var wearableTypeEnum: WearableTypeEnum

    /**
     * Returns a fresh reading on each call and leaves the bluetoothEnabled flow unchanged.
     */
    fun checkBluetoothState(): Boolean {
        return bluetoothVerify.isBluetoothEnabled()
    }

    fun checkLocationPermission(): Boolean {
        // The reading is published to locationPermissionGranted as well as returned.
        val isEnabled = locationPermissionChecker.isLocationPermissionGranted()
        _locationPermissionGranted.value = isEnabled

        return isEnabled
    }
}
