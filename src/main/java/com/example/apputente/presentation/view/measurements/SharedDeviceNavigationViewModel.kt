/*
 * Keeps one MAC address per wearable type, plus navigation flags shared by the measurement
 * screens, and runs a timed connect-and-pair attempt for a device. connectAndPairDeviceAndGetDTO
 * finds the device in DevicesManager and launches a coroutine for the attempt. It then returns a
 * display DTO at once, without waiting for that coroutine. The outcome reaches the caller only
 * through the onConnectionStatusChanged callback. handleStatusChange, handleConnectionError and
 * resetConnectionState turn timeouts, failures and unpaired results back into
 * NotScannedNotConnected. An address must be stored with updateMacAddress before connecting,
 * because the reset step only applies a non-empty stored address.
 */
package com.example.apputente.presentation.view.measurements

import android.app.Application
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewModelScope
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logWarning
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.data.models.dto.measurement.IdentifySerialNumberDTO
import com.example.apputente.presentation.viewmodel.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import pt.jalderel.spms.telemonitsns.R

class SharedDeviceNavigationViewModel @Inject constructor(private val application: Application) :
    BaseViewModel() {

    /**
     * Keyed by device type, so storing a second address for the same type replaces the first.
     * Compose reads it as snapshot state, so screens recompose when an entry changes.
     */
    private val _deviceMacAddresses = mutableStateMapOf<WearableTypeEnum, String>()
    val deviceMacAddresses: SnapshotStateMap<WearableTypeEnum, String> = _deviceMacAddresses

    private val _isTodayNavigation = MutableStateFlow(false)
    val isTodayNavigation = _isTodayNavigation.asStateFlow()

    private val _isConnectVisible = MutableStateFlow(false)
    val isConnectVisible: StateFlow<Boolean> = _isConnectVisible

    val macAddress = MutableStateFlow<String>("")

    /**
     * The same singleton is fetched again by getInstance inside resetConnectionState.
     */
    val devicesManager = DevicesManager.getInstance(application)

    fun updateIsTodayNavigation(newStatus: Boolean) {
        _isTodayNavigation.value = newStatus
    }

    fun updateIsConnectVisible(newValue: Boolean) {
        _isConnectVisible.value = newValue
    }

    fun updateMacAddress(
        deviceType: WearableTypeEnum,
        macAddress: String
    ) {
        _deviceMacAddresses[deviceType] = macAddress
    }

    fun getMacAddress(
        deviceType: WearableTypeEnum
    ) : String {
        // An empty string means no address is stored, and resetConnectionState then leaves the
        // device untouched.
        return _deviceMacAddresses[deviceType] ?: ""
    }

    fun connectAndPairDeviceAndGetDTO(
        wearableDeviceType: WearableTypeEnum,
        onConnectionStatusChanged: (status: ConnectionStatusEnum) -> Unit
    ): IdentifySerialNumberDTO? {
        // If the manager has no device of this type, no coroutine is launched and the method
        // returns null.
        val device = devicesManager.getDeviceByType(wearableDeviceType)?.let { deviceRef ->
            viewModelScope.launch {
                try {
                    // Ten seconds, in milliseconds, covering both the pairing call and the wait
                    // for a settled status.
                    val timeout = 10000L
                    // Runs before pairing so the device holds the stored MAC and starts from
                    // NotScannedNotConnected.
                    resetConnectionState(deviceRef)
                    try {
                        // Wait for the first settled connection status, bounded by the timeout
                        withTimeout(timeout) {
                            deviceRef.connectAndPairDevice()
                            devicesManager.getConnectionStatusFlow(wearableDeviceType)
                                .filter {
                                    // Intermediate statuses are skipped; only these three count as
                                    // a result. If the flow ends without any of them, firstOrNull
                                    // gives null and no callback fires.
                                    it == ConnectionStatusEnum.NotPairedNotConnected ||
                                            it == ConnectionStatusEnum.PairedConnected ||
                                            it == ConnectionStatusEnum.PairedNotConnected
                                }
                                .firstOrNull()?.let { status ->
                                    handleStatusChange(deviceRef, status, onConnectionStatusChanged)
                                }
                        }
                    } catch (e: TimeoutCancellationException) {
                        // A timeout is reported as NotPairedNotConnected rather than as an error.
                        // The inner catch keeps it from reaching the outer Exception handler.
                        try {
                            logWarning("Connection timeout reached")
                            handleStatusChange(
                                deviceRef,
                                ConnectionStatusEnum.NotPairedNotConnected,
                                onConnectionStatusChanged
                            )
                        } catch (inE: Exception) {
                            // If reporting the timeout throws, the error path takes over.
                            handleConnectionError(deviceRef, onConnectionStatusChanged, inE)
                        }
                    }
                } catch (e: Exception) {
                    handleConnectionError(deviceRef, onConnectionStatusChanged, e)
                }
            }
            // Returned right after launch, so the DTO is built while the connection attempt is
            // still running.
            deviceRef
        }
        return device?.let {
            createIdentifyDTO(it)
        }
    }

    private fun createIdentifyDTO(
        device: IWearable
    ): IdentifySerialNumberDTO {
        // A device without a connecting image gets resource id 0.
        return IdentifySerialNumberDTO(
            titleIdentifySerialNumberDTO = application.getString(R.string.toConnect),
            descriptionIdentifySerialNumberDTO = device.connectText,
            imageRes = device.connectingImg ?: 0
        )
    }

    private fun handleConnectionError(
        device: IWearable,
        onConnectionStatusChanged: (status: ConnectionStatusEnum) -> Unit,
        exception: Exception
    ) {
        // The callback gets NotScannedNotConnected, not the exception, so callers see a failure
        // only as a status.
        logError("SharedDeviceNavigationViewModel - Connection failed: ${exception.message}")
        devicesManager.updateWearableConnectionStatus(
            type = device.wearableDeviceType,
            status = ConnectionStatusEnum.NotScannedNotConnected
        )
        resetConnectionState(device)
        onConnectionStatusChanged(ConnectionStatusEnum.NotScannedNotConnected)
    }

    private fun handleStatusChange(
        device: IWearable,
        status: ConnectionStatusEnum,
        onConnectionStatusChanged: (status: ConnectionStatusEnum) -> Unit
    ) {
        // The device keeps the settled status unless the unpaired branch below resets it.
        device.connectionStatus = status
        onConnectionStatusChanged(status)
        // An unpaired result also resets the manager's status to NotScannedNotConnected, so the
        // next attempt starts from scanning.
        if (status == ConnectionStatusEnum.NotPairedNotConnected) {
            devicesManager.updateWearableConnectionStatus(
                type = device.wearableDeviceType,
                status = ConnectionStatusEnum.NotScannedNotConnected
            )
            resetConnectionState(device)
        }
    }

    /**
     * Public, so screens can also clear state directly. It does nothing for a type that has no
     * stored address.
     */
    fun resetConnectionState(device: IWearable) {
        val macAddress = getMacAddress(device.wearableDeviceType)
        if (macAddress.isNotEmpty()) {
            device.macAddress = macAddress
            device.connectionStatus = ConnectionStatusEnum.NotScannedNotConnected
            DevicesManager.getInstance(application).updateWearableConnectionStatus(
                device.wearableDeviceType,
                ConnectionStatusEnum.NotScannedNotConnected
            )
        }
    }
}
