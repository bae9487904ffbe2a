/*
 * Fetches a live URL for the current patient through the view model's retry handler, keeping the
 * shared loader on screen while it runs. With no patientId it logs an error and returns before
 * showing the loader. Otherwise it waits two seconds and runs getLiveUrlRequest with retries. A
 * success result goes to onGetLiveUrlSuccess, and failures go to ErrorHandler.
 */
package com.example.apputente.presentation.viewmodel.notifications

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import kotlinx.coroutines.delay

suspend fun NotificationsSharedViewModel.getLiveUrlBlock() {
    if (patientId == null) {
        logError("NotificationsSharedViewModel - getLiveUrl - PatientId is null")
        return
    } else {
        logInfo("NotificationsSharedViewModel - getLiveUrl - PatientId: $patientId")
        LoaderHelper.showLoader()
        // This pause happens with the loader already visible and before the first request attempt.
        delay(2000)
        retryHandler.executeWithRetry(
            apiCall = { getLiveUrlRequest() },
            onSuccess = { onGetLiveUrlSuccess(it) },
            onError = { apire ->
                ErrorHandler.handleApiError(apire, this)
                logError("NotificationsSharedViewModel - getLiveUrl - Error calling API: $apire")
            },
            onMaxRetriesReached = {
                logError("NotificationsSharedViewModel - getLiveUrl - Max tries reached trying to call API")
                ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, this)
            }
        )
        // This runs once executeWithRetry returns, whichever of its callbacks was called.
        LoaderHelper.hideLoader()
    }
}
