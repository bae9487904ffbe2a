/*
 * Keeps the device-selection screen's state in read-only StateFlows, each backed by a private
 * mutable flow. The device list is loaded from DevicesManager once, when the view model is
 * created. The load runs asynchronously in viewModelScope, so collectors first see an empty list.
 * onEvent asks the NavController to navigate, then logs on a background scope. For a back event it
 * also removes paired devices from the list and hands them to DevicesManager. Bluetooth and
 * location checks are delegated to utility objects built from the application context.
 */
package com.example.apputente.presentation.viewmodel.connectDevices

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.utils.BluetoothVerifyUtils
import com.example.apputente.common.utils.PermissionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class SelectDevicesViewModel(
    application: Application,
    private val devicesManager: DevicesManager
) : AndroidViewModel(application) {
    /**
     * Devices offered for selection: loadDevices writes this list and removePairedConnectedDevices
     * shrinks it.
     */
    private val _selectDevices = MutableStateFlow<List<IWearable>>(emptyList())
    val selectDevices: StateFlow<List<IWearable>> = _selectDevices

    private val _isDialogVisible = MutableStateFlow<Boolean>(false)
    val isDialogVisible: StateFlow<Boolean> = _isDialogVisible

    private val _dialogState = MutableStateFlow<DialogState>(DialogState.NONE)
    val dialogState: StateFlow<DialogState> = _dialogState

    /**
     * Starts as true, so the UI assumes permission is granted until checkLocationPermission
     * reports otherwise.
     */
    private val _locationPermissionGranted = MutableStateFlow(true)
    val locationPermissionGranted: StateFlow<Boolean> = _locationPermissionGranted

    /**
     * Starts as true, and checkBluetoothState reads the adapter state without writing to this
     * flow.
     */
    private val _bluetoothEnabled = MutableStateFlow(true)

    val bluetoothEnabled: StateFlow<Boolean> = _bluetoothEnabled

    private val bluetoothVerify = BluetoothVerifyUtils(application)
    private val locationPermissionChecker = PermissionUtils(application)

    init {
        loadDevices()
    }

    fun updateIsDialogVisible(isVisible: Boolean) {
        _isDialogVisible.value = isVisible
    }

    fun updateDialogState(newState: DialogState) {
        _dialogState.value = newState
    }

    /**
     * Writes the state first, so a collector that reacts to visibility reads the new state.
     */
    private fun updateDialogStateAndVisibility(dialogState: DialogState) {
        _dialogState.value = dialogState
        _isDialogVisible.value = true
    }

    private fun loadDevices() {
        viewModelScope.launch {
            val listOfDevices = devicesManager.getListOfDevices()

            // Drops devices that are already PairedConnected, so only devices still to be
            // connected are listed.
            val notConnectedDevices = listOfDevices.filter { device ->
                device.connectionStatus != ConnectionStatusEnum.PairedConnected
            }
            // Keep devices of the same type next to each other
            val groupedDevices = notConnectedDevices.groupBy { it.wearableDeviceType }
            // groupBy keeps types in order of first appearance and each type's devices in their
            // original order, so [A1, B1, A2] becomes [A1, A2, B1]; no device is dropped.
            val distinctDevices = groupedDevices.values.flatten()

            _selectDevices.value = distinctDevices
        }
    }

    fun onEvent(event: SelectDevicesEvent, navController: NavController) {
        when (event) {
            is SelectDevicesEvent.ItemClicked -> {
                // The device type goes into the route path, and previousScreen tells the scan
                // screen which screen opened it.
                navController.navigate(
                    route = "scanDeviceView/${
                        event.device.wearableDeviceType
                    }?previousScreen=selectDevicesView"
                )
            }

            SelectDevicesEvent.NavigateBack -> {
                navController.popBackStack()

                // Logging runs on the IO dispatcher in a new scope that is not tied to
                // viewModelScope, so it stays off the UI thread and is not cancelled when the view
                // model is cleared.
                CoroutineScope(Dispatchers.IO).launch {
                    LogsManager.getInstance().log(LogType.INFO, "Navegar de volta em dispositivos de medição")
                }
            }

            SelectDevicesEvent.NavigateCheckSearch -> {
                navController.navigate(
                    route = "verificationBeforeDeviceSearchView?previousScreen=selectDevicesView"
                )

                CoroutineScope(Dispatchers.IO).launch {
                    LogsManager.getInstance().log(LogType.INFO, "Navegar para verificar antes de procurar")
                }
            }
        }

        // Runs after every event, once navigation has already been requested.
        if (_selectDevices.value.isEmpty()) {
            CoroutineScope(Dispatchers.IO).launch {
                LogsManager.getInstance().log(LogType.INFO, "Navegou para outra página (lista de dispositivos vazia)")
            }
        }

        // Pruning happens only for a back event, after popBackStack has been called.
        if (event is SelectDevicesEvent.NavigateBack) {
            removePairedConnectedDevices()
        }
    }

    fun checkBluetoothState(): Boolean {
        return bluetoothVerify.isBluetoothEnabled()
    }

    /**
     * Publishes the result as well as returning it, so collectors of locationPermissionGranted see
     * the latest check.
     */
    fun checkLocationPermission(): Boolean {
        val permissionGranted = locationPermissionChecker.isLocationPermissionGranted()
        _locationPermissionGranted.value = permissionGranted
        return permissionGranted
    }

    private fun removePairedConnectedDevices() {
        // Matches both PairedConnected and PairedNotConnected.
        val devicesToRemove =_selectDevices.value.filter { it.connectionStatus == ConnectionStatusEnum.PairedConnected || it.connectionStatus == ConnectionStatusEnum.PairedNotConnected }

        // Subtracting a collection removes every element it contains and builds a new list, so the
        // StateFlow emits a new value.
        _selectDevices.value = _selectDevices.value - devicesToRemove

        // The removed devices are passed to DevicesManager even when the list is empty.
        devicesManager.addRemovedDevices(devicesToRemove)

        Log.i(
            "SelectDevicesViewModel",
            "Dispositivos com status PairedConnected removidos da lista de seleção."
        )
    }
}
