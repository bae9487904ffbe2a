/*
 * Builds an unpair request from the current patient, the wearable's MAC address and this phone's
 * ID, then returns the raw Retrofit response.
 */
package com.example.apputente.common.devices.manager

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.helpers.SmartphoneInfoHelper
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.measurement.DeviceUnpairDTO
import retrofit2.Response

internal suspend fun unPairDeviceRequest(
    apiManager: APIManager,
    device: IWearable?,
    devicesManager: DevicesManager
): Response<ApiResponse<Unit>> {
    logInfo("DeviceManager - unPairDevice - Attempting API Call")
    // The arguments are positional, and the MAC address fills both the second and third slots. A
    // null patient or device gives empty strings.
    val unPairRequest = DeviceUnpairDTO(
        PatientManager.patient?.patientId ?: "",
        device?.macAddress ?: "",
        device?.macAddress ?: "",
        SmartphoneInfoHelper.getDeviceId(devicesManager.application)
    )
    // The status is not checked here; success handling is left to the caller.
    return apiManager.unPairDevice(unPairRequest)
}
