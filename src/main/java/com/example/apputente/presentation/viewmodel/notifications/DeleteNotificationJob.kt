/*
 * Deletes the selected notification on the server, but only when the view model has a patient id,
 * which is checked and logged though never sent. The call goes through retryHandler with
 * deleteNotificationRequest, hands success to onDeleteNotificationSuccess and routes each failure
 * path to ErrorHandler.
 */
package com.example.apputente.presentation.viewmodel.notifications

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import kotlinx.coroutines.delay

internal suspend fun NotificationsSharedViewModel.deleteNotificationJob() {
    val id = patientId
    if (id == null) {
        logError("NotificationsSharedViewModel - deleteNotification - PatientId is null")
        return
    }
    logInfo("NotificationsSharedViewModel - deleteNotification - PatientId: $id")
    LoaderHelper.showLoader()
    delay(2000)
    retryHandler.executeWithRetry(
        apiCall = { deleteNotificationRequest() },
        onSuccess = { onDeleteNotificationSuccess(it) },
        onError = { apiError ->
            ErrorHandler.handleApiError(apiError, this)
            logError("NotificationsSharedViewModel - deleteNotification - Error calling API: $apiError")
        },
        onMaxRetriesReached = {
            logError("NotificationsSharedViewModel - deleteNotification - Max tries reached trying to call API")
            ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, this)
        }
    )
    // Hides the loader once executeWithRetry returns, whichever outcome ran; a null patient id
    // returns before the loader is ever shown.
    LoaderHelper.hideLoader()
}
