/*
 * Signs the user out by first asking the server to sign out this device and then wiping all local
 * user state before returning to the login screen. signOutUser is the entry point. It checks the
 * network, sends the sign-out request through RetryHandler, and then launches performLogout on an
 * IO coroutine. performLogout clears the session, preferences, PIN, database, devices, cache and
 * notifications in that order, then switches to the main thread to navigate. If the network check
 * fails, only ErrorHandler runs, so no local data is cleared.
 */
package com.example.apputente.presentation.viewmodel.home.helper

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.helpers.SmartphoneInfoHelper
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManager
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import com.example.apputente.data.models.local.authentication.SignOutRequest
import com.example.apputente.presentation.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * The Application is kept as the Context for device-id lookup, database init, cache access and the
 * notification service.
 */
class LogoutHelper (private val application: Application){

    /**
     * Only suspending because of the final withContext. Every clearing step before navigation runs
     * on whatever dispatcher the caller launched it on, which is IO here.
     */
    private suspend fun performLogout(navController: NavController) {
        val sessionManager = SessionManager.getInstance()
        val userPreferencesManager = UserPreferencesManager.getInstance()
        val devicesManager = DevicesManager.getInstance(application)
        val databaseManager = DatabaseManager.getInstance()

        //Step 1: Reset default values to SessionManager
        logInfo("LogoutHelper - Clearing and setting default preferences.")
        sessionManager.clearAndSetDefaultPreferences(application)

        //Step 2: Reset default values to UserPreferencesManager and clear the PIN
        logInfo("LogoutHelper - Clearing all preferences.")
        userPreferencesManager.clearAllPreferences()
        // Looks the singleton up again, but it is the same instance used on the line above.
        UserPreferencesManager.getInstance().clearPin()

        //Step 3: Clear the DataRoom tables and initialise the database again
        logInfo("LogoutHelper - Clearing and setting default DataRoom.")
        databaseManager.clearAllDataTables()
        // The database is initialised again right after its tables are cleared, so the singleton
        // is ready for the next login.
        databaseManager.init(application)

        //Step 4: Reset the devices
        logInfo("LogoutHelper - Resetting devices.")
        devicesManager.resetDevices()

        //Step 5: Clear the app cache directory
        logInfo("LogoutHelper - Clearing application cache.")
        val cacheDir = application.cacheDir
        // Removes the cache directory and its contents. The Boolean result is ignored, so a
        // partial delete does not stop the later steps.
        cacheDir.deleteRecursively()

        //Step 6: Cancel all shown notifications
        logInfo("LogoutHelper - Disabling push notifications.")
        disablePushNotifications()

        //Step 7: Navigate to login view (on Main thread)
        logInfo("LogoutHelper - Navigating to Login.")
        // Navigation must run on the main thread, because performLogout is started on
        // Dispatchers.IO.
        withContext(Dispatchers.Main) {
            System.currentTimeMillis()
            navController.navigate("loginView") {
                // Pops the whole back stack including its root, so Back cannot return to screens
                // from the signed-in session.
                popUpTo(0) { inclusive = true }
                launchSingleTop = true // Ensure fresh instance
                restoreState = false // Avoid restoring cached state
            }
        }
        logInfo("LogoutHelper - Logout successful. Navigating to Login.")
    }

    /**
     * The local logout is launched after executeWithRetry returns. Its callbacks only log, so a
     * failed or exhausted sign-out request does not stop local cleanup.
     */
    suspend fun signOutUser(apiManager: APIManager, networkManager: NetworkManager, retryHandler: RetryHandler, viewModel: BaseViewModel, navController:NavController){
        // Verify network connectivity before attempting to sign out
        networkManager.checkNetworkAndHandleError (
            onError = { error ->
                // Handle the error using ErrorHandler
                ErrorHandler.handleApiError(error, viewModel)
            },
            onSuccess = {

                val tryRequest : suspend () -> Response<ApiResponse<String>> = {
                    // Sign-out request to be executed with retry logic
                    val signOutRequest = SignOutRequest(mobileDeviceIdentifier = SmartphoneInfoHelper.getDeviceId(application))
                    apiManager.signOut(signOutRequest)
                }

                val onSuccess: suspend (String?) -> Unit = { successMessage ->
                    logInfo("LogoutHelper - signOutApi onSuccess. $successMessage")
                }

                val onError: (APIResponseEnum) -> Unit = { error ->
                    when (error) {
                        // Includes the device id in the log, so the identifier sent in the request
                        // can be checked against the server's rejection.
                        APIResponseEnum.BADREQUEST -> logError("LogoutHelper - signOutApi - Bad Request calling API. ${SmartphoneInfoHelper.getDeviceId(application)}" )
                        else -> logError("LogoutHelper - LogoutHelper - Error calling API: $error")
                    }
                }

                val onMaxTries: () -> Unit = {
                    logError("LogoutHelper - LogoutHelper - Max tries reached trying to call API")
                }

                retryHandler.executeWithRetry(
                    apiCall = tryRequest,
                    onSuccess = onSuccess,
                    onError = onError,
                    onMaxRetriesReached = onMaxTries
                )

                CoroutineScope(Dispatchers.IO).launch {
                    // This uses a new scope that is not tied to the caller. signOutUser can return
                    // before cleanup and navigation finish, and cancelling the caller does not
                    // cancel them.
                    performLogout(navController)
                }
            }
        )

    }

    private fun disablePushNotifications() {
        val notificationManager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes every notification this app is currently showing. It does not unregister the
        // device from push delivery.
        notificationManager.cancelAll()
    }

}
