/*
 * Holds the state for a patient's plan screen: programs split into active and finished lists, and
 * prescribed wearables split into paired and unpaired devices for one program. getPrograms hands
 * the patient id and this view model to GetProgramsBlock. loadProgramsAndDevices then runs
 * loadSectionItems, which calls updateDisplayedPrograms, and then filterDevicesForActivePrograms,
 * which calls filterDeviceManager and getDevicesByProgramCode. onEvent turns UI events into
 * navigation routes, and clicks on unpaired devices first pass Bluetooth and location checks that
 * also publish their results. Most steps launch their own coroutine in viewModelScope, so their
 * state changes land after the calling function returns.
 */
package com.example.apputente.presentation.viewmodel.home.myPlan

import android.app.Application
import android.util.Log
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.extensions.formatStringToDate
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.utils.BluetoothVerifyUtils
import com.example.apputente.common.utils.PermissionUtils
import com.example.apputente.data.models.local.home.profile.PersonalInformationModels.ProgramsDetail
import com.example.apputente.presentation.viewmodel.BaseViewModel
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * Initializes the view model.
 * @property application: [Application] reference.
 * @property apiManager: [APIManager] reference.
 * @property networkManager: [NetworkManager] reference.
 */
class MyPlanViewModel @Inject constructor(
    internal val application: Application,
    internal val apiManager: APIManager,
    private val networkManager: NetworkManager,
    internal val retryHandler: RetryHandler
) : BaseViewModel() {

    /**
     * Internal so that code outside the class can write it. It holds only active programs after
     * loadSectionItems; after updateDisplayedPrograms it holds active programs only, or the
     * combined list, depending on the toggle.
     */
    internal val _patientProgramDTOs = MutableStateFlow<List<ProgramsDetail>>(emptyList())
    val patientProgramDTOs: StateFlow<List<ProgramsDetail>> = _patientProgramDTOs

    /**
     * Holds programs whose isProgramActive is true or false; programs where it is null are left
     * out. It is the source for the active/finished split and for device lookup by program.
     */
    internal var allPrograms: List<ProgramsDetail> = emptyList()

    private val _selectedProgram = MutableStateFlow<ProgramsDetail?>(null)
    val selectedProgram: StateFlow<ProgramsDetail?> = _selectedProgram

    /**
     * Flag that handleDeviceClick writes into the device-details route as the text "true" or
     * "false".
     */
    private val _programState = MutableStateFlow(false)
    val programState: StateFlow<Boolean> = _programState

    private val _showActivePrograms = MutableStateFlow(false)
    val showActivePrograms: StateFlow<Boolean> = _showActivePrograms

    private val _finishPrograms = MutableStateFlow<List<ProgramsDetail>>(emptyList())
    val finishPrograms: StateFlow<List<ProgramsDetail>> = _finishPrograms

    /**
     * Counted with the active programs in getDisplayProgramText, and placed between active and
     * finished programs in the combined list.
     */
    private val _notStarted = MutableStateFlow<List<ProgramsDetail>>(emptyList())
    val notStarted: StateFlow<List<ProgramsDetail>> = _notStarted

    private val _activePrograms = MutableStateFlow<List<ProgramsDetail>>(emptyList())
    val activePrograms: StateFlow<List<ProgramsDetail>> = _activePrograms

    /**
     * Compose state that is written through the deviceManagerPrescribed setter; that property's
     * getter does not read it back.
     */
    internal var _deviceManagerPrescribed by mutableStateOf<List<IWearable>>(emptyList())
    /**
     * Devices with a non-empty MAC address for the program most recently passed to
     * filterDeviceManager; the next list holds the ones with an empty MAC address.
     */
    internal val _deviceManagerPairedDevice = MutableStateFlow<List<IWearable>>(emptyList())
    val deviceManagerPairedDevice: StateFlow<List<IWearable>> get() = _deviceManagerPairedDevice
    internal val _deviceManagerNotPairedDevice = MutableStateFlow<List<IWearable>>(emptyList())
    val deviceManagerNotPairedDevice: StateFlow<List<IWearable>> get() = _deviceManagerNotPairedDevice
    /**
     * Raised and lowered inside the coroutine of loadProgramsAndDevices.
     */
    internal val _isLoadingDevices = MutableStateFlow(false)
    val isLoadingDevices: StateFlow<Boolean> = _isLoadingDevices
    /**
     * Starts true so the UI reports no problem before the first check; checkLocationPermission
     * overwrites it, as checkBluetoothState does for the next flag.
     */
    private val _locationPermissionGranted = MutableStateFlow(true)
    val locationPermissionGranted: StateFlow<Boolean> = _locationPermissionGranted
    private val _bluetoothEnabled = MutableStateFlow(true)
    val bluetoothEnabled: StateFlow<Boolean> = _bluetoothEnabled
    private val bluetoothVerify = BluetoothVerifyUtils(application)
    private val locationPermissionChecker = PermissionUtils(application)
    private val stringResource = application

    val isShowDialog = MutableStateFlow(DialogState.NONE)

    /**
     * Pager position, used by filterDevicesForActivePrograms to choose a program; it is not
     * range-checked when written, only when used.
     */
    private val _currentPageIndex = MutableStateFlow(0)
    val currentPageIndex: StateFlow<Int> = _currentPageIndex

    // Reads always come from the devices manager; writes only update the local state holder.
    var deviceManagerPrescribed: List<IWearable>
        get() = DevicesManager.getInstance(application).getListDevices()
        set(value) {
            _deviceManagerPrescribed = value
        }

    /**
     * Updates the program state.
     */
    fun getProgramState(hasDisable: Boolean) {
        // Stores the flag as given; nothing is read or returned here.
        _programState.value = hasDisable
    }

    /**
     * Toggles the view to show active or all programs.
     * @param isShowActive True to show only active programs, false to show all programs.
     */
    fun toggleProgramsView(isShowActive: Boolean) {
        logInfo("Toggling programs view: Show active = $isShowActive")
        _showActivePrograms.value = isShowActive
        // Recomputes the lists straight away so the new toggle value takes effect without a
        // reload.
        updateDisplayedPrograms()
    }

    /**
     * Fetches programs and subsequently fetches associated devices.
     */
    fun getPrograms() {
        // Null when PatientManager has no patient; the null is passed on unchanged.
        val token = PatientManager.getPatient()?.patientId
        viewModelScope.launch {
            // The block gets this view model and is invoked with the launched coroutine's scope.
            GetProgramsBlock(token, this@MyPlanViewModel)(this)
        }
    }

    /**
     * Loads programs and devices
     */
    internal fun loadProgramsAndDevices(programs: List<ProgramsDetail>?) {
        viewModelScope.launch {
            _isLoadingDevices.value = true
            // Null programs are treated as an empty list; the device list is read from
            // DevicesManager through the deviceManagerPrescribed getter.
            loadSectionItems(programs ?: emptyList(), deviceManagerPrescribed)
            // The active list is set here so that filtering does not depend on the order of the
            // coroutines launched above.
            _activePrograms.value = (programs ?: emptyList()).filter { it.isProgramActive == true }
            filterDevicesForActivePrograms()
            _isLoadingDevices.value = false
        }
    }

    internal fun filterDevicesForActivePrograms() {
        viewModelScope.launch {
            // With no active programs, only a log entry is made and both device lists keep their
            // previous values.
            if (_activePrograms.value.isNotEmpty()) {
                // Salva dispositivos para todos os programas ativos
                for (program in _activePrograms.value) {
                    // Each call launches a coroutine that replaces both device lists, so the lists
                    // show whichever call writes last; the call for the current page is launched
                    // after this loop.
                    filterDeviceManager(program.programId)
                }

                val size = _activePrograms.value.size
                val index = _currentPageIndex.value

                // Example: three active programs and a page index of 3 fall outside 0 until 3, so
                // only an error is logged and the lists keep the results from the loop.
                if (index in 0 until size) {
                    filterDeviceManager(_activePrograms.value[_currentPageIndex.value].programId)
                } else {
                    Log.e("filterDevicesForActivePrograms", "Index inválido: $index, lista tem tamanho $size")
                }
            } else {
                Log.e("filterDevicesForActivePrograms", " Lista de programas ativos está vazia")
            }
        }
    }

    /**
     * Loads section items (programs and devices) into the ViewModel.
     */
    fun loadSectionItems(
        programs: List<ProgramsDetail>,
        devicesManager: List<IWearable>
    ) {
        viewModelScope.launch {
            logInfo("Loading prescribed programs and devices...")

            // Active programs only, whatever the toggle says, until updateDisplayedPrograms below
            // replaces this value.
            _patientProgramDTOs.value = programs.filter { it.isProgramActive == true }
            // A program with isProgramActive null matches neither test and is dropped here, so it
            // appears in no list.
            allPrograms = programs.filter { it.isProgramActive == true || it.isProgramActive == false}
            // The setter stores the list in local state, but later reads of
            // deviceManagerPrescribed still come from DevicesManager.
            deviceManagerPrescribed = devicesManager

            logInfo("Devices loaded successfully: ${deviceManagerPrescribed.size}")

            if (_patientProgramDTOs.value.isEmpty()) {
                logInfo("No programs found.")
            } else {
                logInfo("Programs loaded successfully: ${deviceManagerPrescribed.size}")
            }
            // The active and finished lists are recomputed even when no program is active.
            updateDisplayedPrograms()
        }
    }

    /**
     * Updates the displayed programs list based on the current toggle state.
     */
    internal fun updateDisplayedPrograms() {
        viewModelScope.launch {
            logInfo("Updating displayed programs list...")

            // Both lists are rebuilt from allPrograms on every call, so they follow the latest
            // loadSectionItems.
            val activePrograms = allPrograms.filter { it.isProgramActive == true }
            val finishedProgramsList = allPrograms.filter { it.isProgramActive == false }

            logInfo("Finished programs: ${finishedProgramsList.size}")

            _activePrograms.value = activePrograms
            _finishPrograms.value = finishedProgramsList

            // True shows active programs only. False shows active, then not-started, then finished
            // programs; for example 2 active, 0 not started and 3 finished give 5 entries in that
            // order.
            _patientProgramDTOs.value = if (_showActivePrograms.value) {
                activePrograms
            } else {
                _activePrograms.value + _notStarted.value + _finishPrograms.value
            }

            logInfo("Total programs to display: ${_patientProgramDTOs.value.size}")
        }
    }

    /**
     * Selects a program based on its ID.
     */
    private fun selectProgram(programId: String) {
        logInfo("Selecting program with ID: $programId")
        // Searches only the list currently shown, so a program hidden by the toggle gives null.
        _selectedProgram.value = _patientProgramDTOs.value.find { it.programId == programId }
    }

    /**
     * Handles user events.
     */
    fun onEvent(event: MyPlanEvent, navController: NavController) {
        // Each MyPlanEvent case maps to exactly one handler or route.
        when (event) {
            is MyPlanEvent.ItemClicked -> {
                handleDeviceClick(event.device, navController)
            }
            is MyPlanEvent.SeePrograms -> handleSeePrograms(event.programCode, navController)
            MyPlanEvent.NavigateBack -> handleNavigateBack(navController)
            MyPlanEvent.ViewAllDevices -> navController.navigate("prescribedDeviceView")
        }
    }

    /**
     * Handles the device click event.
     */
    private fun handleDeviceClick(device: IWearable, navController: NavController) {

        // A device counts as paired exactly when its MAC address is non-empty; filterDeviceManager
        // uses the same test.
        if (device.macAddress.isNotEmpty()) {
            val deviceType = device.wearableDeviceType
            val program = programState.value.toString()
            // Example: with programState true the route is "detailsDeviceView/<type
            // name>/true?previousScreen=homeView/myPlanView".
            navController.navigate("detailsDeviceView/$deviceType/$program?previousScreen=homeView/myPlanView")
        } else {
            handleNotPairedDevice(device, navController)
        }
    }

    /**
     * Handles the navigation to the scan device view.
     */
    private fun handleNotPairedDevice(device: IWearable, navController: NavController) {
        logInfo("Device not paired. Navigating to scanDeviceView...")

        // Bluetooth is checked first; when it is off, the location check is skipped and its
        // published flag keeps its older value.
        if (!checkBluetoothState()) {
            showDialog(DialogState.BLUETOOTH_ERROR)
            return
        }

        if (!checkLocationPermission()) {
            showDialog(DialogState.PERMISSION_ERROR)
            return
        }

        // The status is reset before the scan screen opens, so scanning starts from the
        // not-scanned, not-connected state.
        device.connectionStatus = ConnectionStatusEnum.NotScannedNotConnected

        val deviceType = device.wearableDeviceType
        navController.navigate("scanDeviceView/$deviceType?previousScreen=homeView/myPlanView")
    }

    /**
     * Handles the navigation to the scan device view.
     */
    private fun handleNotScannedDevice(device: IWearable, navController: NavController) {
        // Runs the same checks and navigation as handleNotPairedDevice, but leaves the device's
        // connectionStatus unchanged.
        logInfo("Device not scanned. Navigating to scanDeviceView...")

        if (!checkBluetoothState()) {
            showDialog(DialogState.BLUETOOTH_ERROR)
            return
        }

        if (!checkLocationPermission()) {
            showDialog(DialogState.PERMISSION_ERROR)
            return
        }

        val deviceType = device.wearableDeviceType
        navController.navigate("scanDeviceView/$deviceType?previousScreen=homeView/myPlanView")
    }

    /**
     * Handles navigation back to the previous screen.
     */
    private fun handleNavigateBack(navController: NavController) {
        logInfo("Navigating back...")
        navController.popBackStack()
    }

    /**
     * Handles viewing program details.
     */
    private fun handleSeePrograms(programCode: String, navController: NavController) {
        logInfo("Viewing programs...")
        // selectProgram runs synchronously, so selectedProgram is set before navigation happens;
        // the code is matched against programId.
        selectProgram(programCode)
        navController.navigate("detailsProgramView/$programCode")
    }

    /**
     * Gets devices associated with a program code.
     */
    internal fun getDevicesByProgramCode(programCode: String): List<IWearable> {


        logInfo("Getting devices by program code: $programCode - Total devices available: ${deviceManagerPrescribed.size}")

        // Looks in allPrograms, so finished programs match too; an unknown id, or a program whose
        // devices are null, gives an empty list.
        val selectedProgramDevices = allPrograms.find { it.programId == programCode }?.devices

        if (selectedProgramDevices == null) {
            logInfo("No program found with id: $programCode")
            return emptyList()
        }

        logInfo("Program devices: ${selectedProgramDevices.joinToString { it.deviceCode }}")

        // Program device codes are compared with the enum name of each wearable's type. Example:
        // codes A, A and B become the set {A, B}, and a prescribed device whose type name is B is
        // kept.
        val deviceCodes = selectedProgramDevices.map { it.deviceCode }.toSet()

        logInfo("Available devices codes: ${deviceManagerPrescribed.joinToString { it.wearableDeviceType.name }}")
        val filteredDevices = deviceManagerPrescribed.filter { device ->
            val matches = deviceCodes.contains(device.wearableDeviceType.name)
            if (matches) {
                logInfo("Device ${device.wearableDeviceType.name} matches program $programCode")
            }
            matches
        }

        logInfo("Found ${filteredDevices.size} devices for program $programCode")
        return filteredDevices
    }

    /**
     * Filters the list of devices by their program and updates _deviceManagerPairedDevice
     */
    fun filterDeviceManager(programCode: String) {
        viewModelScope.launch {
            val devices = getDevicesByProgramCode(programCode)
            // Both lists come from one lookup, so each matched device lands in exactly one of
            // them.
            _deviceManagerPairedDevice.value = devices.filter { it.macAddress.isNotEmpty() }
            _deviceManagerNotPairedDevice.value = devices.filter { it.macAddress.isEmpty() }
        }
    }

    /**
     * Generates the display text for active programs.
     */
    fun getDisplayProgramText(): String {
        // Programs that have not started count as active in this text.
        val active = activePrograms.value.size + notStarted.value.size
        val finished = finishPrograms.value.size
        return when {
            // Examples: 1 active and 0 finished uses the singular text; 3 and 0 uses the plural
            // text with X replaced by 3; 0 and 2 gives an empty string; 0 and 0, or 2 and 1, fall
            // to the plural text with 0 or 2.
            active > 0 && finished == 0 -> if (active > 1) {
                stringResource.getString(R.string.active_programs).replace("X", active.toString())
            } else {
                stringResource.getString(R.string.active_program).replace("X", active.toString())
            }
            active == 0 && finished > 0 -> ""
            else -> stringResource.getString(R.string.active_programs).replace("X", active.toString())
        }
    }

    /**
     * Generates the display text for a program's duration.
     */
    fun durationText(content: ProgramsDetail): String {
        val startDate = String.format(content.startDate, DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        val endDate = String.format(content.endDate ?: "", DateTimeFormatter.ofPattern("dd-MM-yyyy"))

        // The checks run in order: starts today, starts in the future, already ended, otherwise a
        // date range. Example: a start of today wins even if the end date is already past. A start
        // that does not parse skips the first two checks.
        return when {
            formatStringToDate(content.startDate)?.isEqual(LocalDate.now()) == true -> {
                "$startDate ${stringResource.getString(R.string.until)} $endDate"
            }

            formatStringToDate(content.startDate)?.isAfter(LocalDate.now()) == true -> {
                "${stringResource.getString(R.string.startsTo)} $startDate"
            }

            formatStringToDate(content.endDate)?.isBefore(LocalDate.now()) == true -> {
                "${stringResource.getString(R.string.endedAt)} $endDate"
            }

            else -> {
                "$startDate ${stringResource.getString(R.string.until)} $endDate"
            }
        }
    }

    /**
     * Checks the Bluetooth state.
     */
    private fun checkBluetoothState(): Boolean {
        // Publishes the result as well as returning it, so the UI flag matches the latest check;
        // checkLocationPermission does the same for location.
        val isEnabled = bluetoothVerify.isBluetoothEnabled()
        _bluetoothEnabled.value = isEnabled
        return isEnabled
    }

    /**
     * Checks the location permission.
     */
    private fun checkLocationPermission(): Boolean {
        val hasPermission = locationPermissionChecker.isLocationPermissionGranted()
        _locationPermissionGranted.value = hasPermission
        return hasPermission
    }

    /**
     * Any integer is accepted here; filterDevicesForActivePrograms checks it against the active
     * list size.
     */
    fun updateCurrentPage(currentPage: Int) {
        _currentPageIndex.value = currentPage
    }
}
