package com.example.apputente.presentation.viewmodel.authentication

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler

/**
* Handles the registration process after obtaining the POST_NOTIFICATIONS permission.
* Updates the UI state based on the success or failure of the registration and push notification status.
* @param token The token used for registration.
*/
internal suspend fun SMSCodeViewModel.registerAfterPermissionGranted(token: String) {
    // The second argument marks the device as push-compatible; the non-compatible path in
    // handleSmsCodeResult passes false with an empty token.
    val success = registerSmartphone(token, true)

    if (!success) {
        logInfo("SMSCodeViewModel - onPermissionGranted - RegisterSmartphone error")
        ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, this)
    } else {
        logInfo("SMSCodeViewModel - onPermissionGranted - RegisterSmartphone success")
        handleSuccessNavigation()
        isPermissionGranted = true
        // Push status is reported only when patientId is set.
        patientId?.let { apiManager.pushNotificationStatus(it, true) }
        logInfo("SMSCodeViewModel - onPermissionGranted - PushNotificationStatus success: TRUE")
    }
    // Runs after both branches, so the loader never stays visible.
    LoaderHelper.hideLoader()
}
