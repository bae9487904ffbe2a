/*
 * Marks the selected notification as read on the server through the retry handler. With no
 * patientId it logs an error and returns without calling the API. On success the API result is
 * ignored and updateDisplayedNotifications refreshes the list. Errors go to ErrorHandler, and
 * exhausted retries are reported as a generic global error.
 */
package com.example.apputente.presentation.viewmodel.notifications

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler

suspend fun NotificationsSharedViewModel.readNotificationBlock() {
    // Only patientId is checked here, even though the API call below reads selectedNotification.
    if (patientId == null) {
        logError("NotificationsSharedViewModel - readNotification - Notification is null")
        return
    } else {
        logInfo("NotificationsSharedViewModel - readNotification - PatientId: $patientId")

        // Callers must set selectedNotification first, because the !! throws NullPointerException
        // inside apiCall when it is null.
        retryHandler.executeWithRetry(
            apiCall = { apiManager.readNotification(selectedNotification!!.id) },
            onSuccess = { _ ->
                logInfo("NotificationsSharedViewModel - readNotification onSuccess")
                updateDisplayedNotifications()
            },
            onError = { apire ->
                ErrorHandler.handleApiError(apire, this)
                logError("NotificationsSharedViewModel - readNotification - Error calling API: $apire")
            },
            onMaxRetriesReached = {
                logError("NotificationsSharedViewModel - readNotification - Max tries reached trying to call API")
                ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, this)
            }
        )
    }
}
