/*
 * Sends a pairing request for one device to the backend through the retry handler after a fixed
 * pause. On success it marks the stored record of that device type as sent and returns the device
 * to the caller through a Ref holder. Any missing patient or device field is sent as an empty
 * string.
 */
package com.example.apputente.common.devices.manager

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.SmartphoneInfoHelper
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.data.models.dto.measurement.DevicePairRequestDTO
import com.example.apputente.data.models.dto.measurement.WearableInformationDTO
import com.example.apputente.data.models.local.devicesDb.Devices
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * pairedDevice works as an out-parameter: only onSuccess writes it, so after an error or once
 * retries run out it keeps whatever the caller put there.
 */
internal suspend fun pairDeviceWithRetry(
    retryHandler: RetryHandler,
    apiManager: APIManager,
    updatedDevice: Devices?,
    devicesManager: DevicesManager,
    pairedDevice: Ref.ObjectRef<Devices?>
) {
    logInfo("DeviceManager - pairDevice - Initialize API call")
    // Suspends for two seconds before the first attempt without blocking a thread.
    delay(2000L)
    // The request is built inside apiCall, so the current patient is read again each time the
    // lambda runs. The device address fills both deviceIdentifier and macAddress.
    retryHandler.executeWithRetry(
        apiCall = {
            logInfo("DeviceManager - pairDevice - Attempting API Call")
            val pairRequest = DevicePairRequestDTO(
                patientId = PatientManager.patient?.patientId ?: "",
                wearableInformation = WearableInformationDTO(
                    deviceIdentifier = updatedDevice?.address ?: "",
                    mobileDeviceIdentifier = SmartphoneInfoHelper.getDeviceId(devicesManager.application),
                    deviceType = updatedDevice?.type ?: "",
                    deviceModel = updatedDevice?.name ?: "",
                    macAddress = updatedDevice?.address ?: "",
                    firmwareVersion = updatedDevice?.firmware ?: ""
                )
            )
            apiManager.pairDevice(pairRequest)
        },
        onSuccess = {
            logInfo("DeviceManager - pairDevice - Success: $it")
            CoroutineScope(Dispatchers.IO).launch {
                // Runs in a new IO scope that is not tied to the caller. pairedDevice is therefore
                // set, and the function may return, before this database write finishes.
                devicesManager.deviceRepository.updateDeviceStatus(
                    type = updatedDevice?.type ?: "",
                    isSent = true
                )
            }
            pairedDevice.element = updatedDevice
        },
        onError = { error ->
            logError("DeviceManager - pairDevice - Pairing failed: $error")
        },
        onMaxRetriesReached = {
            logError("DeviceManager - pairDevice - Max retries reached")
        }
    )
}
