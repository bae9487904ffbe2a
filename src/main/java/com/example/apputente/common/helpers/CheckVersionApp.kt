package com.example.apputente.common.helpers

import android.content.Context
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.presentation.viewmodel.BaseViewModel

/**
 * Holds no state, so one instance can serve any number of checks.
 */
class CheckVersionApp {

    /**
     * Checks for app version updates in the background with retry and error handling.
     * Compares the current app version with the latest available version from the backend.
     * @param apiManager The APIManager to fetch backend data
     * @param retryHandler The RetryHandler for handling retries
     * @param viewModel The BaseViewModel for UI updates
     * @param context The application context
     * @return Boolean indicating if a modal should be shown (true if update is needed)
     */
    suspend fun checkAppVersionInBackground(
        apiManager: APIManager,
        retryHandler: RetryHandler,
        viewModel: BaseViewModel,
        context: Context
    ): Boolean {
        return try {
            // Set only from the callbacks below. It stays false unless onSuccess finds a newer
            // version, and the method returns whatever it holds once executeWithRetry returns.
            var shouldShowModal = false

            retryHandler.executeWithRetry<String>(
                apiCall = { apiManager.getLastAppVersion() },
                onSuccess = { latestVersion ->

                    // Parse versions for comparison
                    val latestVersionParsed = Version.fromString(latestVersion.toString())
                    val currentVersion = Version.fromString(SmartphoneInfoHelper.getAppVersion(context))

                    logInfo("checkAppVersionInBackground - App version - current: $currentVersion, latest: $latestVersionParsed")

                    // Check if there's a newer version available using the Version class comparison
                    if (latestVersionParsed > currentVersion) {

                        // Besides returning true, this asks the view model to show the version
                        // dialog, so a caller should not open it a second time.
                        viewModel.updateDialogProperties(true, DialogState.CHECKVERSIONAPP)
                        shouldShowModal = true
                    }

                },
                onError = { errorType ->

                    logError("checkAppVersionInBackground - App version check failed: $errorType")

                    // Handle specific error types
                    ErrorHandler.handleApiError(errorType, viewModel)

                    // Set flag to not show modal
                    shouldShowModal = false

                },
                onMaxRetriesReached = {

                    // Handle max retries exceeded
                    ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, viewModel)
                    logError("checkAppVersionInBackground - App version check - max retries reached")

                    // Set flag to not show modal
                    shouldShowModal = false

                }
            )

            // Return final state
            shouldShowModal

        } catch (e: Exception) {
            // Handle any unexpected exceptions
            logError("checkAppVersionInBackground - App version check - exception: $e")
            // Any unexpected exception counts as "no update needed", so a failed check never
            // blocks the user with the modal.
            false
        }
    }

}
