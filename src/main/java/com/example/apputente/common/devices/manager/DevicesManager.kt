package com.example.apputente.common.devices.manager

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.LifecycleOwner

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.devices.data.Choicemmed.ChoicemmedScale
import com.example.apputente.common.devices.data.Fora.FORATensiometerP30Plus
import com.example.apputente.common.devices.data.Fora.FORATensiometerP30PlusCallback
import com.example.apputente.common.devices.data.Roche.AccuCheck
import com.example.apputente.common.devices.data.Vibeat.VibeatOximeter
import com.example.apputente.common.devices.data.iHealth.IHealthOximeterPO3
import com.example.apputente.common.devices.data.iHealth.IHealthScaleHS2S
import com.example.apputente.common.devices.data.iHealth.IHealthTensiometerKN550
import com.example.apputente.common.devices.data.iHealth.IHealthThermometerNT13B
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.util.WearableTypeMapper
import com.example.apputente.common.helpers.SmartphoneInfoHelper
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManagerWrapper
import com.example.apputente.data.models.dto.measurement.DevicePairRequestDTO
import com.example.apputente.data.models.dto.measurement.WearableInformationDTO
import com.example.apputente.data.models.local.devicesDb.Devices
import com.example.apputente.data.models.local.devicesDb.DevicesImpl
import com.example.apputente.presentation.viewmodel.BaseViewModel

import java.time.LocalDateTime
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * A singleton class to manage devices.
 * This class handles adding, removing, and retrieving devices,
 * and uses Kotlin Flow for reactive state updates.
 *
 * @field application The application instance, used to initialize the SDKs.
 */
class DevicesManager private constructor(internal val application: Application) {
    /**
     * Stays null until a caller sets it; only reloadDevices passes it on.
     */
    var lifecycleOwner: LifecycleOwner? = null

    private val logsManager = LogsManager.getInstance()
    private val _devices = MutableStateFlow<List<IWearable>>(emptyList())
    val devices: StateFlow<List<IWearable>> get() = _devices

    /**
     * Entries are only ever appended here.
     */
    private val removedDevices: MutableList<IWearable> = mutableListOf()

    /**
     * Map to store individual connection status for each device type.
     */
    private val _connectionStatusMap = mutableMapOf<WearableTypeEnum, MutableStateFlow<ConnectionStatusEnum>>()

    /**
     * StateFlow exposing the list of scanned devices and their current connection status.
     */
    var scanDevicesList: MutableStateFlow<List<IWearable>> = MutableStateFlow(emptyList())
    var isDataCollect: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Map to store the latest pairedAt date for a wearable, keyed by macAddress.
     *
     * @field pairingTimestamps A mutable map where each key is a macAddress (String)
     *        representing a unique wearable device, and the value is the timestamp (LocalDateTime)
     *        indicating when the device was last paired.
     */
    private val pairingTimestamps: MutableMap<String, LocalDateTime> = mutableMapOf()

    internal val deviceRepository: DevicesImpl =
        DatabaseManager.getInstance().devicesRepository

    /**
     * Retrieve the StateFlow for a specific wearable's connection status.
     */
    fun getConnectionStatusFlow(type: WearableTypeEnum): StateFlow<ConnectionStatusEnum> {
        // The flow is created on first request with NotScannedNotConnected, and the same instance
        // is returned afterwards, so collectors keep seeing later updates.
        return _connectionStatusMap.getOrPut(type) {
            MutableStateFlow(ConnectionStatusEnum.NotScannedNotConnected)
        }
    }

    /**
     * Updates the connection status for a specific wearable type.
     */
    fun updateWearableConnectionStatus(type: WearableTypeEnum, status: ConnectionStatusEnum) {
        // This only changes a flow that getConnectionStatusFlow has already created; for a type
        // nobody has asked for yet, the status is dropped and no flow is created.
        _connectionStatusMap[type]?.value = status
    }

    /**
     * Companion object to manage the singleton instance of the DevicesManager class.
     */
    companion object {
        @Volatile
        private var instance: DevicesManager? = null

        /**
         * Retrieve the singleton instance of the DevicesManager.
         * If the instance does not exist, it creates a new one.
         * Use double-check locking for thread safety.
         */
        fun getInstance(application: Application): DevicesManager {
            // The first Application passed wins; later arguments are ignored once the instance
            // exists.
            return instance ?: synchronized(this) {
                instance ?: DevicesManager(application).also { instance = it }
            }
        }
    }

    /**
     * This block must stay below the property declarations, because it reads deviceRepository and
     * devices, which are initialized in declaration order.
     */
    init {
        // SDK loading runs asynchronously and may still be running while the stored devices are
        // mapped below.
        initializeSDK()
        // This blocks the thread that calls getInstance until the database read finishes.
        // devices.value is still the empty initial list at this point.
        runBlocking {
            val listCodeDevice = getUniqueDeviceList().mapNotNull { device ->
                WearableTypeMapper.mapCodeToDevice(device, application, devices.value)
            }
            _devices.value = listCodeDevice
        }
        Log.i("Device Manager", "DevicesManager initialized with devices from MockApiData.")
    }

    /**
     * Initializes the necessary SDKs.
     */
    fun initializeSDK() {
        // Launch a coroutine to initialize the SDKs
        CoroutineScope(Dispatchers.IO).launch {
            // One try covers every loader, so a failure in one skips all the loaders after it:
            // the scale's, which throws when its licence file is missing, comes last.
            try {
                // Initialize the iHealth SDK with the application context
                IHealthManagerInitializer.loadIhealthSDK(application, logsManager)
                ChoicemmedManagerInitializer.loadChoicemmedThermometerSDK(application)
                VibeatManagerInitializer.loadVibeatSDK(application, logsManager)
                StarmaxManagerInitializer.loadStarmaxSDK(application, logsManager)
                ChoicemmedManagerInitializer.loadChoicemmedSDK(application, logsManager)

                // If successful, log the success message
                Log.i("iHealth SDK", "iHealth SDK initialized successfully.")

            } catch (e: Exception) {
                // If an error occurs, log the error message
                Log.i("iHealth SDK", "ERROR initializing iHealth SDK: ${e.message}")
            }
        }
    }

    /**
     * Adds a device to the list of devices.
     */
    fun addDevice(wearable: IWearable) {
        // Duplicates are not checked. This read-modify-write is not atomic, unlike
        // updateConnectionStatus.
        val updatedDevices = _devices.value.toMutableList()
        updatedDevices.add(wearable)
        _devices.value = updatedDevices // Emit the updated list
        Log.i("Device Manager", "Device added: $wearable")
    }

    /**
     * Updates the measurement value for a given device.
     * Checks whether any measurement has a non-null and non-empty value and updates isDataCollect accordingly.
     */
    fun updateMeasurementValue(device: IWearable?) {
        // A null device throws. A null group list or null measurement list counts as no valid
        // measurement, and isDataCollect then becomes false.
        val hasValidMeasurement = device!!.healthGroupMeasurement?.any { group ->
            group.healthMeasurement?.any { measurement ->
                !measurement.value.isNullOrEmpty()
            } ?: false
        } ?: false

        // Update the StateFlow based on the presence of valid measurements
        isDataCollect.value = hasValidMeasurement

        if (hasValidMeasurement) {
            Log.d("DevicesManager", "Valor de medição atualizado: ${device.healthGroupMeasurement}")
        }

    }

    /**
     * Removes a device from the list of connected devices.
     * This function removes the given wearable from the list of devices
     * and updates the StateFlow.
     */
    fun removeDevice(wearable: IWearable) {
        val updatedDevices = _devices.value.toMutableList()

        updatedDevices.remove(wearable)

        // The size comparison tells whether remove found a match; only the first equal element is
        // removed.
        if (updatedDevices.size != _devices.value.size) {
            _devices.value = updatedDevices
            Log.i("Device Manager", "Device removed: ${wearable.name} (Type: ${wearable.wearableDeviceType})")
        } else {
            Log.i("Device Manager", "Attempted to remove a non-existing device: ${wearable.name} (Type: ${wearable.wearableDeviceType})")
        }
    }

    /**
     * Retrieve a list of all devices that are either not scanned or not paired.
     */
    fun getListOfDevices(): List<IWearable> {
        val filteredDevices = _devices.value.filter { device ->
            device.connectionStatus == ConnectionStatusEnum.NotScannedNotConnected ||
                    device.connectionStatus == ConnectionStatusEnum.NotPairedNotConnected
        }
        Log.i("Device Manager", "Requested list of devices not scanned or connected. Found: ${filteredDevices.size}")
        return filteredDevices
    }

    /**
     * Get a list of all devices.
     */
    fun getListDevices(): List<IWearable> {
        // Returns a copy, so callers cannot change the managed list through it.
        return _devices.value.toList()
    }

    @get:JvmName("listDevices")
    val listDevices: List<IWearable> get() = getListDevices()

    /**
     * Get a device by its type.
     * Returns the first device that matches the provided type.
     *
     * @param deviceType The type of the wearable device.
     * @return The wearable device matching the provided type, or null if not found.
     */
    fun getDeviceByType(deviceType: WearableTypeEnum): IWearable? {
        // When several devices share a type, only the first in list order is returned.
        val device = _devices.value.find { it.wearableDeviceType == deviceType }
        val deviceName = device?.name ?: "None"
        Log.i("Device Manager", "Device requested by type: $deviceType. Found: $deviceName")
        return device
    }

    /**
     * Updates the connection status of a specific device (identified by its MAC address).
     *
     * This function performs an atomic update of the `_devices` StateFlow using
     * [MutableStateFlow.update], ensuring thread safety. It maps over the current list
     * of devices and updates the `connectionStatus` for the device with the matching `macAddress`.
     *
     * Passing `ConnectionStatusEnum.PairedConnected` records the current date and time
     * in the `pairingTimestamps` map for that specific `macAddress`.
     *
     * The corresponding StateFlow for the updated device's type is also updated
     * via `updateWearableConnectionStatus`.
     *
     * @param macAddress The unique MAC address of the device to update.
     * @param newStatus The new [ConnectionStatusEnum] state to apply.
     */
    fun updateConnectionStatus(macAddress: String, newStatus: ConnectionStatusEnum) {
        // MutableStateFlow.update may run this lambda more than once if another writer changes the
        // list concurrently, so the timestamp write inside it can repeat for one status change.
        _devices.update { currentList ->
            currentList.map { device ->
                if (device.macAddress == macAddress) {
                    when(newStatus) {
                        ConnectionStatusEnum.PairedConnected -> {
                            // Only PairedConnected records a time; every other status keeps the
                            // previous timestamp for this MAC.
                            pairingTimestamps[macAddress] = LocalDateTime.now()
                        }
                        else -> {}
                    }

                    updateDeviceConnectionStatus(device, newStatus, macAddress)
                } else {
                    device
                }
            }
        }
        // This runs once update has committed the new list, so getDeviceByType inside
        // logDeviceInfo reads each device with its new status.
        _devices.value.filter { it.macAddress == macAddress }.forEach { logDeviceInfo(it.wearableDeviceType, application, macAddress) }
    }

    private fun updateDeviceConnectionStatus(
        device: IWearable,
        newStatus: ConnectionStatusEnum,
        macAddress: String
    ): IWearable {
        // The iHealth, FORA and AccuCheck entries are replaced by fresh instances that carry only
        // the new status and MAC; any other state on the old object is not copied. Choicemmed,
        // Vibeat and the other types keep their object, which takes the new status in place.
        val updatedDevice = when (device) {
            is IHealthTensiometerKN550 -> IHealthTensiometerKN550(RegisterCallbacks(application)).apply {
                connectionStatus = newStatus
                this.macAddress = macAddress
            }
            is IHealthThermometerNT13B -> IHealthThermometerNT13B(RegisterCallbacks(application)).apply {
                connectionStatus = newStatus
                this.macAddress = macAddress
            }
            is IHealthOximeterPO3 -> IHealthOximeterPO3(RegisterCallbacks(application)).apply {
                connectionStatus = newStatus
                this.macAddress = macAddress
            }
            is IHealthScaleHS2S -> IHealthScaleHS2S(RegisterCallbacks(application)).apply {
                connectionStatus = newStatus
                this.macAddress = macAddress
            }
            is FORATensiometerP30Plus -> FORATensiometerP30Plus(FORATensiometerP30PlusCallback(application), RegisterCallbacks(application), application).apply {
                connectionStatus = newStatus
                this.macAddress = macAddress
            }
            is AccuCheck -> AccuCheck(RegisterCallbacks(application), application).apply {
                connectionStatus = newStatus
                this.macAddress = macAddress
            }
            is ChoicemmedScale -> device.apply { connectionStatus = newStatus }
            is VibeatOximeter -> device.apply { connectionStatus = newStatus }
            else -> device.apply { connectionStatus = newStatus }
        }

        // The per-type flow gets the new status in every branch, including the ones whose list
        // entry keeps its object.
        updateWearableConnectionStatus(updatedDevice.wearableDeviceType, newStatus)
        return updatedDevice
    }

    fun addRemovedDevices(devices: List<IWearable>) {
        removedDevices.addAll(devices)
        Log.i(
            "DevicesManager",
            "Device to removedDevices list: ${devices.joinToString { it.toString() }}"
        )
    }

    /**
     * Resets the connection status of all devices back to "NotScannedNotConnected".
     */
    fun resetDevices() {
        // The existing objects are changed in place, so anyone holding a reference to them sees
        // the reset too.
        _devices.value = _devices.value.map { device ->
            device.connectionStatus = ConnectionStatusEnum.NotScannedNotConnected
            device
        }

        Log.i(
            "DevicesManager",
            "All devices have been reset."
        )
    }

    /**
     * Clears the measurements held in each group of healthGroupMeasurement for all devices.
     */
    fun resetGroupMeasurement() {
        _devices.value = _devices.value.map { device ->
            device.healthGroupMeasurement = device.healthGroupMeasurement?.map { it.copy(healthMeasurement = emptyList()) }
            device
        }
    }

    /**
     * Logs detailed information about a device by its type.
     * Retrieves device information from the local database.
     *
     * This method performs the following steps:
     * 1. Retrieves the device details based on the provided device type.
     * 2. Constructs a device object with the retrieved or default values.
     * 3. Updates the local database with the new device information or inserts a new record.
     * 4. Optionally triggers pairing the device with the remote server.
     * 5. Updates the device status with the latest `pairedAt` value, if available.
     */
    fun logDeviceInfo(
        deviceType: WearableTypeEnum,
        context: Context,
        macAddress: String,
        viewModel: BaseViewModel? = null,
        sessionManager: SessionManagerWrapper? = null,
        apiManager: APIManager? = null,
        networkManager: NetworkManager? = null,
        retryHandler: RetryHandler? = null
    ) {
        // Retrieve the device based on its type
        val device = getDeviceByType(deviceType)

        val name = device?.name ?: "Unknown"
        val type = deviceType.name
        val firmwareVersion = device?.firmwareVersion ?: "Unknown"
        // A type with no device in the list is treated as not paired.
        val connectionStatus = device?.connectionStatus ?: ConnectionStatusEnum.NotPairedNotConnected
        // The MAC is stored empty when the status is NotPairedNotConnected, which includes the
        // case where no device of this type is in the list. It is "Unknown" only when the device
        // exists but has no MAC.
        val mac = if (connectionStatus == ConnectionStatusEnum.NotPairedNotConnected) "" else device?.macAddress ?: "Unknown"

        CoroutineScope(Dispatchers.IO).launch {
            // Retrieve the device information from the local database
            val deviceDB = deviceRepository.getDeviceByType(type)

            // Try to get the latest pairedAt value from the pairingTimestamps map
            // If not found, fall back to the pairedAt value in the local database
            val latestPairedAt = pairingTimestamps[macAddress] ?: deviceDB?.pairedAt

            // Only three stored transitions are applied: NotScannedNotConnected to PairedConnected
            // is saved as "PairedNotConnected"; NotPairedNotConnected to PairedNotConnected and
            // PairedNotConnected to NotPairedNotConnected take the new value. Every other
            // combination keeps the stored status string.
            val device = deviceDB?.let {
                it.copy(
                    name = name,
                    status = if (it.status == ConnectionStatusEnum.NotScannedNotConnected.toString() && connectionStatus == ConnectionStatusEnum.PairedConnected) {
                        "PairedNotConnected"
                    } else if (it.status == ConnectionStatusEnum.NotPairedNotConnected.toString() && connectionStatus == ConnectionStatusEnum.PairedNotConnected) {
                        connectionStatus.toString()
                    } else if (it.status == ConnectionStatusEnum.PairedNotConnected.toString() && connectionStatus == ConnectionStatusEnum.NotPairedNotConnected) {
                        connectionStatus.toString()
                    } else {
                        it.status
                    },
                    firmware = firmwareVersion,
                    address = mac,
                    isSent = false,
                    updatedAt = LocalDateTime.now()
                )
            }

            Log.d("DEVICEMANAGER", "$device Devices")
            if (device == null) {
                // If the device is null, create a new Devices object and insert it into the local database
                val newDevice = Devices(
                    name = name,
                    type = type,
                    firmware = firmwareVersion,
                    address = mac,
                    status = ConnectionStatusEnum.NotPairedNotConnected.toString(),
                    updatedAt = LocalDateTime.now()
                )
                deviceRepository.insert(newDevice)
            } else {
                // If the device is not null, update the existing device in the local database
                deviceRepository.update(device)
                // If a ViewModel is provided, pair the device
                if (viewModel != null) {
                    // Passing a viewModel turns on pairing, and then all four managers must be
                    // non-null or the !! throws. Pairing only happens for records that already
                    // existed.
                    pairDevice(
                        device,
                        viewModel,
                        sessionManager!!,
                        apiManager!!,
                        networkManager!!,
                        retryHandler!!
                    )
                }
            }

            // Update the device status with the latest pairedAt value, if available
            latestPairedAt?.let { deviceRepository.updateDeviceStatus(device?.type ?: type, it) }
        }
    }

    /**
     * Pairs a device with the remote server using the provided device information.
     * This method constructs a pairing request and sends it to the server. If the pairing
     * request is successful, the updated device information is returned.
     */
    private suspend fun pairDevice(
        updatedDevice: Devices,
        viewModel: BaseViewModel,
        sessionManager: SessionManagerWrapper,
        apiManager: APIManager,
        networkManager: NetworkManager,
        retryHandler: RetryHandler
    ): Devices? {
        // Initialize a variable to hold the updated device information
        var pairedDevice: Devices? = null
        // pairedDevice stays null unless the success block runs and pairDeviceWithRetry hands back a
        // value.
        networkManager.checkNetworkAndHandleError(
            { apiError ->
                // Handle the API error using the ErrorHandler
                ErrorHandler.handleApiError(apiError, viewModel)
            },
            {

                val paired = Ref.ObjectRef<Devices?>()
                pairDeviceWithRetry(
                    retryHandler,
                    apiManager,
                    updatedDevice,
                    this@DevicesManager,
                    paired
                )
                pairedDevice = paired.element
            }
        )
        // Return the updated device information
        return pairedDevice
    }

    /**
     * Syncs all unsynced devices with the remote server.
     * This method retrieves all unsynced devices and attempts to pair them with the remote server.
     */
    suspend fun syncUnsyncedDevices(
        viewModel: BaseViewModel,
        sessionManager: SessionManagerWrapper,
        apiManager: APIManager,
        networkManager: NetworkManager,
        retryHandler: RetryHandler
    ) {
        // A device with no database record counts as unsynced, as does one whose isSent is false.
        val unsyncedDevices = getUnsyncedDevices().filter {device ->
            val deviceDb = deviceRepository.getDeviceByType(device.wearableInformation.deviceType)

            deviceDb?.isSent != true
        }

        // Devices are paired one after another; each pairDevice call suspends until it finishes.
        unsyncedDevices.forEach { device ->
            Devices(
                name = device.wearableInformation.deviceModel.orEmpty(),
                type = device.wearableInformation.deviceType,
                firmware = device.wearableInformation.firmwareVersion,
                address = device.wearableInformation.macAddress.orEmpty(),
                status = ConnectionStatusEnum.PairedNotConnected.toString(),
                updatedAt = LocalDateTime.now()
            ).also {
                pairDevice(it, viewModel, sessionManager, apiManager, networkManager, retryHandler)
            }
        }
    }

    /**
     * Retrieves a list of all wearables with a connection status of `PairedNotConnected`.
     * Constructs a `DevicePairRequestDTO` for each paired wearable and returns the list.
     */
    fun getUnsyncedDevices(): List<DevicePairRequestDTO> {
        // A missing patient gives an empty patientId, not an exception.
        return getListDevices().filter { it.connectionStatus == ConnectionStatusEnum.PairedNotConnected }.map { wearable ->
            // Retrieve the patient ID from the PatientManager
            val patient = PatientManager.getPatient()
            val patientId = patient?.patientId.orEmpty()

            DevicePairRequestDTO(
                patientId,
                WearableInformationDTO(
                    wearable.macAddress,
                    SmartphoneInfoHelper.getDeviceId(application),
                    wearable.wearableDeviceType.name,
                    wearable.model,
                    wearable.macAddress,
                    wearable.firmwareVersion
                )
            )
        }
    }

    /**
     * Unpairs a device from the remote server using the provided device information.
     * This method constructs an unpairing request and sends it to the server. If the
     * unpairing request is successful, the device is removed from the local database.
     */
    suspend fun unPairDevice(
        device: IWearable,
        viewModel: BaseViewModel,
        apiManager: APIManager,
        networkManager: NetworkManager,
        retryHandler: RetryHandler
    ) {
        // Check if the network is available and handle the error if it occurs
        networkManager.checkNetworkAndHandleError(
            { networkError ->
                // If a network error occurs, handle it using the ErrorHandler
                ErrorHandler.handleApiError(networkError, viewModel)
            },
            {
                // If the network is available, proceed with the unpairing request
                unPairDeviceAttempt(
                    retryHandler,
                    apiManager,
                    device,
                    this@DevicesManager,
                    viewModel
                )
            }
        )
    }

    /**
     * Returns every stored record; no deduplication is done here.
     */
    suspend fun getUniqueDeviceList(): List<Devices> {
        return deviceRepository.getAllRecords()
    }

    /**
     * Reloads devices and updates the devices list asynchronously.
     */
    suspend fun reloadDevices() {
        // Unlike the init path, this passes lifecycleOwner, and it passes the current list so the
        // mapper can see existing devices.
        val listCodeDevice = getUniqueDeviceList().mapNotNull { device ->
            WearableTypeMapper.mapCodeToDevice(device, application, devices.value, lifecycleOwner)
        }

        _devices.value = listCodeDevice
        logInfo("DevicesManager - Devices reloaded.")
    }

}
