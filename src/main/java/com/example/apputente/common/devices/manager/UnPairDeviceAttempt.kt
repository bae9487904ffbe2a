package com.example.apputente.common.devices.manager

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.presentation.viewmodel.BaseViewModel

import kotlinx.coroutines.delay

/**
 * Function to attempt unpairing a device and handle retries and error handling.
 *
 * @param retryHandler Handles retry logic for the unpairing attempt.
 * @param apiManager Manages API calls for the unpairing process.
 * @param device The device to be unpaired.
 * @param devicesManager Manages device-related operations.
 * @param viewModel ViewModel for error handling in the unpairing process.
 */
suspend fun unPairDeviceAttempt(
    retryHandler: RetryHandler,
    apiManager: APIManager,
    device: IWearable,
    devicesManager: DevicesManager,
    viewModel: BaseViewModel
) {
    // The fixed 2000 ms delay suspends rather than blocks, so cancelling the caller's coroutine
    // during it stops the attempt before any request is sent. Each failed attempt reports its own
    // response to the view model. Running out of retries always reports GLOBALERROR, whatever the
    // last response was.
    logInfo("DeviceManager - unPairDevice - Initialize API call")

    // Wait for 2 seconds before making the API call
    delay(2000)

    // API Call to unpair the device
    val apiCall = suspend { unPairDeviceRequest(apiManager, device, devicesManager) }

    // What to do on success
    val onSuccess: suspend (Unit?) -> Unit = { unPairDeviceSuccess(Unit, devicesManager, device) }

    // What to do on failure
    val onFailure: (APIResponseEnum) -> Unit = { apiResponse ->
        logError("DeviceManager - unPairDevice - Unpairing failed: $apiResponse")
        ErrorHandler.handleApiError(apiResponse, viewModel)
    }

    // What to do on max retries reached
    val onMaxRetriesReached = {
        logError("DeviceManager - unPairDevice - Max retries reached")
        ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, viewModel)
    }

    // Execute the API call with retry logic
    retryHandler.executeWithRetry(apiCall, onSuccess, onFailure, onMaxRetriesReached)
}
