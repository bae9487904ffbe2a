/*
 * Loads the notifications through retryHandler once a patient id is known, keeping the loader up
 * for the duration of the call. A null patient id stops it before any loader or request; success
 * is handed to onFetchNotificationsSuccess and both failure callbacks report through ErrorHandler.
 */
package com.example.apputente.presentation.viewmodel.notifications

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import kotlinx.coroutines.delay

internal suspend fun NotificationsSharedViewModel.fetchNotificationsJob() {
    val id = patientId
    if (id == null) {
        logError("NotificationsSharedViewModel - fetchNotifications - PatientId is null")
        return
    }
    logInfo("NotificationsSharedViewModel - fetchNotifications - PatientId: $id")
    LoaderHelper.showLoader()
    delay(2000)
    // Unlike deleteNotificationJob, nothing hides the loader after this call: each callback hides
    // it itself, the success path inside onFetchNotificationsSuccess.
    retryHandler.executeWithRetry(
        apiCall = { fetchNotificationsRequest() },
        onSuccess = { onFetchNotificationsSuccess(it) },
        onError = { apiError ->
            ErrorHandler.handleApiError(apiError, this)
            logError("NotificationsSharedViewModel - fetchNotifications - Error calling API: $apiError")
            LoaderHelper.hideLoader()
        },
        onMaxRetriesReached = {
            logError("NotificationsSharedViewModel - fetchNotifications - Max tries reached trying to call API")
            ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, this)
            LoaderHelper.hideLoader()
        }
    )
}
