/*
 * Drives the prescribed-devices screen. It mirrors the device list from DevicesManager into three
 * state flows, split by whether a device has a MAC address. It also turns screen events into
 * navigation or an error dialog. Collection starts in init, so the flows fill as soon as the
 * manager emits. A paired device leads to a details route built for each patient program. An
 * unpaired device first needs Bluetooth on and location permission granted, and otherwise raises a
 * dialog instead of navigating.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController

import com.example.apputente.business.application.TelemonitApplication
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.business.program.ProgramRepositoryImpl
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.utils.BluetoothVerifyUtils
import com.example.apputente.common.utils.PermissionUtils
import com.example.apputente.data.models.dto.patient.PatientProgramDTO

import java.time.LocalDate

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PrescribedDevicesViewModel(application: Application) : AndroidViewModel(application) {
    private val programRepository = ProgramRepositoryImpl()

    /**
     * Holds the full list as emitted by the manager. The two flows below are disjoint subsets of
     * it that together cover every device.
     */
    private val _deviceManagerPrescribed = MutableStateFlow<List<IWearable>>(emptyList())
    val deviceManagerPrescribed: StateFlow<List<IWearable>> = _deviceManagerPrescribed

    private val _deviceManagerPairedDevice = MutableStateFlow<List<IWearable>>(emptyList())
    val deviceManagerPairedDevice: StateFlow<List<IWearable>> = _deviceManagerPairedDevice

    private val _deviceManagerNotPairedDevice = MutableStateFlow<List<IWearable>>(emptyList())
    val deviceManagerNotPairedDevice: StateFlow<List<IWearable>> = _deviceManagerNotPairedDevice

    /**
     * In both error branches of onEvent, this is set before isDialogVisible is set to true.
     */
    private val _dialogState = MutableStateFlow(DialogState.NONE)
    val dialogState: StateFlow<DialogState> = _dialogState

    private val _isDialogVisible = MutableStateFlow(false)
    val isDialogVisible: StateFlow<Boolean> = _isDialogVisible

    private val _showDialog = MutableStateFlow(false)
    val showDialog: StateFlow<Boolean> = _showDialog

    private val _bluetoothEnabled = MutableStateFlow(true)
    val bluetoothEnabled: StateFlow<Boolean> = _bluetoothEnabled

    /**
     * Starts true and is rewritten only by checkLocationPermission, so it holds the result of the
     * latest check made for a PairDevices event.
     */
    private val _locationPermissionGranted = MutableStateFlow(true)
    val locationPermissionGranted: StateFlow<Boolean> = _locationPermissionGranted

    /**
     * Both helpers are built from the application singleton, not from the application passed to
     * the constructor.
     */
    private val bluetoothVerify = BluetoothVerifyUtils(TelemonitApplication.getInstance())
    private val locationPermissionChecker = PermissionUtils(TelemonitApplication.getInstance())

    init {
        loadDevices()
    }

    /**
     * Logging is launched on viewModelScope and callers do not wait for it, so the entry may be
     * written after the navigation or state change that follows the call.
     */
    private fun logInfoMessage(message: String) {
        viewModelScope.launch {
            LogsManager.getInstance().log(LogType.INFO, message)
        }
    }

    private fun logErrorMessage(message: String) {
        viewModelScope.launch {
            LogsManager.getInstance().log(LogType.ERROR, message)
        }
    }

    fun updateIsDialogVisible(newValue: Boolean) {
        _isDialogVisible.value = newValue
    }

    fun updateDialogState(newState: DialogState) {
        _dialogState.value = newState
    }

    /**
     * Each call launches a collector that lives until viewModelScope is cleared, and init makes
     * one call. Every emission replaces all three lists. A device with a non-empty macAddress
     * counts as paired and one with an empty address as not paired. For example, three devices
     * with one empty address give two paired and one not paired.
     */
    fun loadDevices() {
        viewModelScope.launch {
            DevicesManager.getInstance(TelemonitApplication.getInstance()).devices.collect { devices ->
                _deviceManagerPrescribed.value = devices
                _deviceManagerPairedDevice.value = devices.filter {
                    it.macAddress.isNotEmpty()
                }
                _deviceManagerNotPairedDevice.value = devices.filter {
                    it.macAddress.isEmpty()
                }
            }
        }
    }

    private fun getProgramStatus(program: PatientProgramDTO): Boolean {
        val today = LocalDate.now()
        return when {
            today.isBefore(program.startDate) -> false
            today.isAfter(program.endDate) -> true
            else -> false
        }
    }

    /**
     * Returns true when at least one prescription names the same wearable type. An empty
     * prescription list gives false.
     */
    private fun isDeviceAssociatedWithProgram(program: PatientProgramDTO, wearableTypeEnum: WearableTypeEnum): Boolean {
        return if (program.prescriptions.isEmpty()) {
            false
        } else {
            program.prescriptions.any { it.wearableTypeEnum == wearableTypeEnum }
        }
    }
    private fun getNavigationRouteBasedOnProgramAndDevice(
        program: PatientProgramDTO,
        device: IWearable
    ): String {
        val isActive = getProgramStatus(program)
        val isAssociated = isDeviceAssociatedWithProgram(program, device.wearableDeviceType)

        // Only an associated device in an active program puts true in the route, as in
        // detailsDeviceView/<type>/true?previousScreen=prescribedDeviceView. Every other
        // combination puts false in that segment.
        return when {
            isAssociated && isActive -> "detailsDeviceView/${device.wearableDeviceType}/$isActive?previousScreen=prescribedDeviceView"
            isAssociated && !isActive -> "detailsDeviceView/${device.wearableDeviceType}/false?previousScreen=prescribedDeviceView"
            else -> "detailsDeviceView/${device.wearableDeviceType}/false?previousScreen=prescribedDeviceView"
        }
    }

    private fun navigateAllProgramsAndDevices(
        programs: List<PatientProgramDTO>,
        device: IWearable,
        navController: NavController
    ) {
        // Makes one navigate call per program, in list order. An empty list leaves navigation
        // untouched, and launchSingleTop keeps a route that matches the current top entry from
        // being stacked again.
        programs.forEach { program ->
            val route = getNavigationRouteBasedOnProgramAndDevice(program, device)
            navController.navigate(route) {
                launchSingleTop = true
                restoreState = true
            }
        }
    }


    fun onEvent(event: PrescribedDevicesEvent, navController: NavController) {
        when (event) {
            is PrescribedDevicesEvent.PairDevices -> {
                // Uses the same empty-macAddress rule that loadDevices applies when splitting the
                // lists.
                val isPaired = event.device.macAddress.isNotEmpty()
                if (isPaired) {
                    logInfoMessage("Dispositivo emparelhado encontrado: ${event.device.wearableDeviceType}")
                    // Programs are read without suspending, on the thread that calls onEvent.
                    val programs = programRepository.getPrograms()
                    navigateAllProgramsAndDevices(programs, event.device, navController)
                } else {
                    logInfoMessage("Dispositivo não emparelhado encontrado: ${event.device.wearableDeviceType}")
                    // Bluetooth is checked first, and location permission only when Bluetooth is
                    // on, so each event raises at most one dialog kind.
                    if (!checkBluetoothState()) {
                        logErrorMessage("Erro: Bluetooth desativado.")
                        updateDialogState(DialogState.BLUETOOTH_ERROR)
                        updateIsDialogVisible(true)
                    } else if (!checkLocationPermission()) {
                        logErrorMessage("Erro: Permissão de localização não concedida.")
                        updateDialogState(DialogState.PERMISSION_ERROR)
                        updateIsDialogVisible(true)
                    } else {
                        logInfoMessage("Dispositivo não escaneado. Navegando para scanDeviceView...")
                        // Resets the status on the event's device object before opening the scan
                        // screen for its type.
                        event.device.connectionStatus = ConnectionStatusEnum.NotScannedNotConnected
                        navController.navigate("scanDeviceView/${event.device.wearableDeviceType}?previousScreen=prescribedDeviceView")
                    }
                }
            }
            PrescribedDevicesEvent.NavigateBack -> {
                logInfoMessage("Navegando de volta para a tela anterior.")
                // Pops one back-stack entry and ignores the result of popBackStack.
                navController.popBackStack()
            }
        }
    }

    private fun checkBluetoothState(): Boolean {
        logInfoMessage("Estado do Bluetooth verificado")
        return bluetoothVerify.isBluetoothEnabled()
    }

    /**
     * Returns the result and also publishes it to locationPermissionGranted.
     */
    private fun checkLocationPermission(): Boolean {
        val permissionGranted = locationPermissionChecker.isLocationPermissionGranted()
        _locationPermissionGranted.value = permissionGranted
        logInfoMessage("Permissão de localização verificada: $permissionGranted")

        return permissionGranted
    }
}
