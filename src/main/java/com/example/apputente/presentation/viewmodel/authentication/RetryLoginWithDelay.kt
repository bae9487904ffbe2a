/*
 * Waits two seconds with the loader visible, then gets an app token and runs login again with a
 * fresh copy of the stored patient credentials. Login runs only inside getAppToken's success
 * callback, so a token failure stops the chain. Errors from either call hide the loader, while the
 * login success callback only logs the returned process id.
 */
package com.example.apputente.presentation.viewmodel.authentication

import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.data.models.local.authentication.PatientCredentials
import kotlinx.coroutines.delay

internal suspend fun SMSCodeViewModel.retryLoginWithDelay() {
    LoaderHelper.showLoader()
    delay(2000L)

    // Credentials are copied field by field from patientCredentials; checkNotNull throws inside
    // this callback if they have been cleared by then.
    apiManager.getAppToken(
        onSuccess = { _ ->
            logInfo("SMSCodeViewModel - retryLoginAPI: App token received")
            val creds = PatientCredentials(
                patientNumber = checkNotNull(patientCredentials).patientNumber,
                device = checkNotNull(patientCredentials).device,
                appVersion = checkNotNull(patientCredentials).appVersion,
                birthDate = checkNotNull(patientCredentials).birthDate,
                phoneNumber = checkNotNull(patientCredentials).phoneNumber
            )

            apiManager.loginUser(
                patientCredentials = creds,
                onSuccess = { r ->
                    logInfo("SMSCodeViewModel - retryLoginAPI onSuccess. Process id: ${r.processId}")
                },
                onError = { e ->
                    when (e) {
                        // A BADREQUEST from login is shown as the no-record dialog, and every
                        // other error code goes to ErrorHandler.
                        APIResponseEnum.BADREQUEST -> showDialog(DialogState.NO_RECORD_FOUND)
                        else -> ErrorHandler.handleApiError(e, this)
                    }
                    LoaderHelper.hideLoader()
                }
            )
        },
        onError = { e ->
            ErrorHandler.handleApiError(e, this)
            LoaderHelper.hideLoader()
        }
    )
}
