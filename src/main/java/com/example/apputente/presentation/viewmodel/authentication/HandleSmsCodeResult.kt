/*
 * Confirms the user's SMS code through the retry handler, then either completes device setup or
 * records a failed attempt. On success it stores the patient, then either registers the device
 * directly when push is unsupported or starts the notification-permission flow: a system request
 * on Android 13+ and the app's own dialog on older versions. On failure it shows an error, uses up
 * one attempt and enables resending. The loader is shown on entry and hidden on every return path,
 * but the launched registration for devices without push support can finish after the loader is
 * gone.
 */
package com.example.apputente.presentation.viewmodel.authentication

import android.Manifest
import android.os.Build
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.lifecycle.viewModelScope
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.session.SessionManager
import com.example.apputente.data.models.dto.authentication.SMSCodeRequestDTO
import com.example.apputente.data.models.dto.authentication.SMSCodeResponseDTO
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * Orchestrates the SMS verification process using the retry mechanism.
 */
internal suspend fun SMSCodeViewModel.handleSmsCodeResult(
    requestPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>
) {
    LoaderHelper.showLoader()

    // The request is built from patientCredentials and the securely stored "process_id";
    // checkNotNull and !! throw inside the call if either is missing. Any awaited value that is
    // not an SMSCodeResponseDTO, including null, is cast to null and takes the failure path below.
    val result = retryHandler.executeWithRetryAsync(
        apiCall = {
            val dto = SMSCodeRequestDTO(
                patientNumber = checkNotNull(patientCredentials).patientNumber,
                device = checkNotNull(patientCredentials).device,
                appVersion = checkNotNull(patientCredentials).appVersion,
                processId = SessionManager.getInstance().getSecurePreference("process_id", String::class.java)!!,
                accessCode = smsCode.value
            )
            apiManager.confirmSMSCode(dto)
        }
    ).await() as? SMSCodeResponseDTO

    if (result != null) {
        // Success path
        logInfo("SMSCodeViewModel - SMSAndCallAPIs onSuccess. User Token received")
        clearErrorMessage()
        _enableObserverEvent.value = Unit
        // A failed insert has shown the error; registration and navigation do not follow.
        if (!insertPatientToDb(result)) {
            LoaderHelper.hideLoader()
            return
        }

        // Devices without push support register with an empty token and push disabled,
        // skipping the permission request.
        if (!permissionsHelper.isPushNotificationCompatible(context)) {
            // Registration runs in a separate viewModelScope coroutine, so the hideLoader call
            // further down runs without waiting for it; navigation or the global error is handled
            // later, when registerSmartphone returns.
            viewModelScope.launch {
                val isRegistered = registerSmartphone(token = "", enablePush = false)

                if (isRegistered) {
                    logInfo("SMSCodeViewModel - SMSAndCallAPIs - RegisterSmartphone success with no Firebase compatibility")
                    handleSuccessNavigation()
                } else {
                    logInfo("SMSCodeViewModel - SMSAndCallAPIs - RegisterSmartphone error with no Firebase compatibility.")
                    ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, this@handleSmsCodeResult)
                }
            }
        } else {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
            // versions show the app's notification dialog instead of asking the system.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionsHelper.requestPermission(
                    permission = Manifest.permission.POST_NOTIFICATIONS,
                    onGranted = { onPermissionGranted() },
                    onDenied = { onPermissionDenied() },
                    onPermanentlyDenied = { onPermissionPermanentlyDenied() },
                    launcher = requestPermissionLauncher
                )
            } else {
                _showNotificationDialog.value = true
            }
        }
        LoaderHelper.hideLoader()
        return
    }

    // Failure path
    _errorMessage.value = context.getString(R.string.tittle_sms_information4)
    // Uses up one attempt; for example, 3 attempts left becomes 2.
    updateAttemptsLeft(attemptsLeft.value - 1)
    _isResendEnabled.value = true
    LoaderHelper.hideLoader()
}
