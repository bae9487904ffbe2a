/*
 * Runs the SMS verification step of login. It keeps the typed code, a five-minute countdown,
 * attempt counters and dialog flags in state flows and LiveData that the screen observes, and
 * turns user input, incoming SMS text and permission results into API calls. A code can be typed
 * or taken from the last received SMS, and each resend resets the countdown and repeats the login
 * request. The notification-permission outcome decides how the smartphone is registered: with a
 * Firebase token and push on, or with an empty token and push off. registerSmartphone reads
 * patientId, which insertPatientToDb sets, so the insert must run first.
 */
package com.example.apputente.presentation.viewmodel.authentication

import android.app.Activity
import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.common.configuration.extensions.DoubleBackPressHandler
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.helpers.PermissionsHelper
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.navigation.NavigationEvent
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManagerWrapper
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import com.example.apputente.data.models.dto.authentication.SMSCodeResponseDTO
import com.example.apputente.data.models.local.authentication.PatientCredentials
import com.example.apputente.presentation.viewmodel.BaseViewModel
import com.google.firebase.messaging.FirebaseMessaging
import com.meldalio.monitoring.log.Log
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The context is the application one from Hilt, so the ViewModel can keep it without holding an
 * Activity that may be destroyed.
 */
class SMSCodeViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    private val sessionManager: SessionManagerWrapper,
    internal val apiManager: APIManager,
    private val networkManager: NetworkManager,
    internal val retryHandler : RetryHandler,
    internal val permissionsHelper: PermissionsHelper,
) : BaseViewModel() {

    /**
     * When true, onPermissionGranted returns at once, so no second token request or registration
     * starts.
     */
    internal var isPermissionGranted = false
    /**
     * Kept here so the credentials can be read back through getPatientCredentials.
     */
    internal var patientCredentials : PatientCredentials? = null
    /**
     * Filled from the SMS code response by insertPatientToDb; registerSmartphone asserts it is
     * non-null.
     */
    var patientId: String? = null
    private val _smsCode = MutableStateFlow("")
    val smsCode: StateFlow<String> = _smsCode.asStateFlow()
    /**
     * Counts seconds, so 300 is five minutes; startTimer lowers it by one each second.
     */
    private val _timeLeft = MutableStateFlow(300)
    val timeLeft: StateFlow<Int> = _timeLeft.asStateFlow()
    /**
     * Starts at 3 and is set back to 3 by init when a PIN is already stored.
     */
    private val _attemptsLeft = MutableStateFlow(3)
    val attemptsLeft: StateFlow<Int> = _attemptsLeft.asStateFlow()
    /**
     * onResendClicked refuses at 0, so at most three resends happen in one ViewModel's lifetime.
     */
    private val _resendAttemptsLeft = MutableStateFlow(3)
    val resendAttemptsLeft: StateFlow<Int> = _resendAttemptsLeft.asStateFlow()
    /**
     * Becomes true only when the code has exactly six characters, as set by onSMSCodeChanged.
     */
    private val _isButtonEnabled = MutableStateFlow(false)
    val isButtonEnabled: StateFlow<Boolean> = _isButtonEnabled.asStateFlow()
    /**
     * Internal rather than private so other code in the module can set these flags directly.
     */
    internal val _isResendEnabled = MutableStateFlow(false)
    val isResendEnabled: StateFlow<Boolean> = _isResendEnabled.asStateFlow()
    internal val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()
    internal val _showNotificationDialog = MutableLiveData(false)
    val showNotificationDialog: LiveData<Boolean> = _showNotificationDialog
    private val _showPermissionsDialog = MutableLiveData(false)
    val showPermissionsDialog: LiveData<Boolean> = _showPermissionsDialog
    /**
     * Created with no value, so observers receive nothing until a Unit is posted.
     */
    internal val _enableObserverEvent = MutableLiveData<Unit>()
    val enableObserverEvent: LiveData<Unit> get() = _enableObserverEvent
    private val _navigationEvent = MutableLiveData<NavigationEvent>()
    val navigationEvent: LiveData<NavigationEvent> = _navigationEvent

    /**
     * The stored PIN read at construction; null means no PIN exists yet, and that decides both the
     * init branch and the navigation target.
     */
    private val _pinKey = MutableStateFlow<String?>(null)
    val pinKey: StateFlow<String?> get() = _pinKey
    private val doubleBackPressHandler = DoubleBackPressHandler()

    /**
     * Init blocks run in declaration order, so this one may only use properties declared above it;
     * smsMessage and smsTimestamp below are still unset here.
     */
    init {
        // Check if pinKey exists
        _pinKey.value = UserPreferencesManager.getInstance().getPin()
        // Logs only whether a PIN exists, never its value.
        logInfo("SMSCodeViewModel - UserPreferencesManager - PinKey set: ${_pinKey.value != null}")

        // With a stored PIN, the screen resets its state and asks for a new SMS at once; without
        // one, nothing is sent from here.
        if (_pinKey.value != null) {
            // Reset SMS code and error messages
            _smsCode.value = ""
            clearErrorMessage()

            // Reset timers and attempts
            updateTimeLeft(300)
            updateIsResendEnabled(false)
            updateAttemptsLeft(3)

            // Retry API call
            retryLoginAPI()
        }
    }

    fun getPatientCredentials(): PatientCredentials? = patientCredentials

    fun setPatientCredentials(credentials: PatientCredentials) {
        patientCredentials = credentials
    }

    // Function to start timer
    fun startTimer() {
        // If onResendClicked sets the value back to 300 while this loop runs, the same loop keeps
        // counting down from 300.
        viewModelScope.launch {
            while (_timeLeft.value > 0) {
                delay(1000L)
                updateTimeLeft(_timeLeft.value -1)
            }
            // Reached once the count hits 0, about 300 seconds after a start from 300.
            updateIsResendEnabled(true)
        }
    }

    // Function to start resend timer
    fun startResendTimer() {
        viewModelScope.launch {
            // Turns resend back on 20 seconds after a resend, apart from the main countdown.
            delay(20000L)
            updateIsResendEnabled(true)
        }
    }

    // Function to validate code
    fun onSMSCodeChanged(newValue: String) {
        // Longer input is dropped entirely and the previous code stays; a pasted "1234567" leaves
        // the field unchanged. Non-digit characters are not filtered.
        if (newValue.length <= 6) {
            _smsCode.value = newValue
            _errorMessage.value = ""
            // "12345" disables the button and "123456" enables it.
            updateIsButtonEnabled(newValue.length == 6)
        }
    }

    // Last SMS received while the screen is open, as handed on by the SMS receiver
    private var smsMessage = ""
    /**
     * Used only in the log line of extractSMSPinCode.
     */
    private var smsTimestamp = 0L

    fun updateMessage(message: String) {
        smsMessage = message
    }

    fun updateTimestamp(timestamp: Long) {
        smsTimestamp = timestamp
    }

    // Fills the code with the first six-digit number of the last SMS; an SMS without one is ignored
    fun extractSMSPinCode() {
        // The word boundaries require six digits standing alone: "Your code is 123456." matches,
        // while "1234567" has no match. Only the first match is used, and it goes through
        // onSMSCodeChanged, so the button state updates too.
        Regex("\\b\\d{6}\\b").find(smsMessage)?.let {
            logInfo("SMSCodeViewModel - extractSMSPinCode - Code read from the SMS received at $smsTimestamp")
            onSMSCodeChanged(it.value)
        }
    }

    //Function to handle SMS resending
    fun onResendClicked() {
        // Both checks must pass; after three resends the counter is 0 and further clicks do
        // nothing.
        if (_isResendEnabled.value && _resendAttemptsLeft.value > 0) {
            _smsCode.value = ""
            clearErrorMessage()
            updateTimeLeft(300)
            updateIsResendEnabled(false)
            updateResendAttemptsLeft(_resendAttemptsLeft.value - 1)
            startResendTimer()
            retryLoginAPI()
        }
    }

    /**
     * Unlike onSMSCodeChanged, this leaves the error message as it is.
     */
    fun emptyText(){
        _smsCode.value = ""
        _isButtonEnabled.value = false
    }

    fun updateTimeLeft(newValue: Int) {
        _timeLeft.value = newValue
    }

    internal fun updateAttemptsLeft(newValue: Int) {
        _attemptsLeft.value = newValue
    }

    private fun updateResendAttemptsLeft(newValue: Int) {
        _resendAttemptsLeft.value = newValue
    }

    fun updateIsButtonEnabled(newValue: Boolean) {
        _isButtonEnabled.value = newValue
    }

    fun updateIsResendEnabled(newValue: Boolean) {
        _isResendEnabled.value = newValue
    }

    private fun updateErrorMessage(newMessage: String) {
        _errorMessage.value = newMessage
    }

    fun clearErrorMessage() {
        _errorMessage.value = ""
    }

    // Formats the phone number when showing it to the user
    fun formatPhoneNumber(phone: String): String {
        // Remove unwanted characters
        val cleaned = phone.filter { it.isDigit() || it == '+' }

        // Expecting a number in the format: +351XXXXXXXXX
        if (cleaned.startsWith("+351") && cleaned.length >= 12) {
            // Cleaning "+351 912-345-678" gives "+351912345678" (13 chars), which becomes "+351
            // 912 345 678". A length of at least 12 keeps substring(7, 10) in range, and any extra
            // digits end up in part3.
            val part1 = cleaned.substring(4, 7) // first 3 digits after +351
            val part2 = cleaned.substring(7, 10) // next 3
            val part3 = cleaned.substring(10) // rest

            // Input that is too short or has another prefix is returned exactly as given, not in
            // its cleaned form.
            return "+351 $part1 $part2 $part3"
        }

        // Fallback in case the number is not in the expected format
        return phone
    }

    // Inserts patient in database, before the PIN screen that reads it opens. False when the
    // insert failed; the error is then shown and the caller stops.
    internal suspend fun insertPatientToDb(smsCodeResponse: SMSCodeResponseDTO): Boolean {
        try {
            // Set before the insert, so patientId stays set even when the insert throws.
            patientId = smsCodeResponse.patientId
            // A missing sns is passed to the insert as an empty string.
            val sns = smsCodeResponse.sns ?: ""
            PatientManager.insertPatient(smsCodeResponse, sns)
            Log.i("insertPatientToDb", "Paciente inserido com sucesso")
            return true
        } catch (e: Exception) {
            logError("SMSCodeViewModel - insertPatientToDb - Failed inserting patient: $e")
            // The error is shown here, so callers only need to stop when they get false.
            ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, this)
            return false
        }
    }

    // Sequential API Calls (sms & call)
    fun smsAndCallAPIs(launcher: ManagedActivityResultLauncher<String, Boolean>) {
        viewModelScope.launch {
            networkManager.checkNetworkAndHandleError ({ error ->
                ErrorHandler.handleApiError(error, this@SMSCodeViewModel) // Obtain error message from enum
            }) {
                // The launcher is handed on unchanged to handleSmsCodeResult.
                handleSmsCodeResult(launcher)
            }
        }
    }

    private fun retryLoginAPI() {
        viewModelScope.launch {
            networkManager.checkNetworkAndHandleError({ error ->
                ErrorHandler.handleApiError(error, this@SMSCodeViewModel) // Obtain error message from enum
            }) {
                retryLoginWithDelay()
            }
            // Runs after the network-checked call returns, whichever branch it took.
            LoaderHelper.hideLoader()
        }
    }

    // Function to register smartphone with retry strategy
    internal suspend fun registerSmartphone(token: String, enablePush: Boolean): Boolean {
        LoaderHelper.showLoader()
        // Throws if patientId is still null, that is, if insertPatientToDb has not run.
        val apiCall = suspend { apiManager.registerSmartphone(patientId!!, token, enablePush) }
        val result = retryHandler.executeWithRetryAsync(apiCall).await()
        LoaderHelper.hideLoader()
        // Any non-null result from the retry handler counts as success, and null counts as
        // failure.
        return (result != null)
    }

    //Obtain Firebase Token and Register Smartphone
    fun onPermissionGranted() {
        if (isPermissionGranted) return

        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val firebaseToken = task.result
                logInfo("PermissionsHelper - requestNotificationPermission - Firebase Token received")
                // The token is saved before registration, so it stays stored even if registration
                // then fails.
                sessionManager.saveSecurePreference("firebase_token", firebaseToken!!)

                viewModelScope.launch {
                    registerAfterPermissionGranted(firebaseToken)
                }
            } else {
                logError("PermissionsHelper - requestNotificationPermission - Failed getting FirebaseToken: ${task.exception}")
                // On token failure no registration is tried; only the loader is hidden.
                LoaderHelper.hideLoader()
            }
        }
    }

    // Register smartphone without push notifications when permission is denied
    fun onPermissionDenied() {
        viewModelScope.launch {
                // Registers with an empty token and push off.
                if (!registerSmartphone("", false)) {
                    logInfo("SMSCodeViewModel - onPermissionDenied - RegisterSmartphone error")
                    ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, this@SMSCodeViewModel)
                } else {
                    logInfo("SMSCodeViewModel - onPermissionDenied - RegisterSmartphone success")
                    handleSuccessNavigation()
                    // Navigation is emitted before the push status is reported as disabled.
                    patientId?.let { apiManager.pushNotificationStatus(patientId = it, enabled = false) }
                    logInfo("SMSCodeViewModel - onPermissionDenied - PushNotificationStatus success: FALSE")
                }
            LoaderHelper.hideLoader()
        }
    }

    // MEANWHILE, USER PERMANENTLY DENIED NOTIFICATIONS, we register smartphone with token '' and status false
    internal fun onPermissionPermanentlyDenied() {
        logInfo("SMSCodeViewModel - onPermissionPermanentlyDenied - Notification Permission Permanently Denied. Launching Settings popup.")
        // The settings dialog opens at once, while registration goes on in the coroutine below.
        _showPermissionsDialog.value = true
        // Chama a API para registrar o smartphone com token vazio e status 0
        viewModelScope.launch {
            if (registerSmartphone("", false)) {
                logInfo("SMSCodeViewModel - onPermissionPermanentlyDenied - RegisterSmartphone success")
                handleSuccessNavigation()
            } else {
                logInfo("SMSCodeViewModel - onPermissionPermanentlyDenied - RegisterSmartphone error.")
                ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, this@SMSCodeViewModel)
            }
            LoaderHelper.hideLoader()
        }
    }

    // Handle notification permission result
    fun handlePermissionResult(permission: String, isGranted: Boolean, shouldShowRationale: Boolean) {
        // The result is only passed to permissionsHelper; this ViewModel does not read it.
        permissionsHelper.handlePermissionResult(permission, isGranted, shouldShowRationale)
    }

    // Dismiss the notification dialog
    fun dismissNotificationDialog() {
        _showNotificationDialog.value = false
    }

    // Dismiss the permissions dialog
    fun dismissPermissionDialog() {
        _showPermissionsDialog.value = false
    }

    // Handle success navigation
    internal fun handleSuccessNavigation() {
        // A stored PIN leads to the login PIN screen; otherwise the user is sent to create one.
        if (_pinKey.value != null) {
            logInfo("SMSCodeViewModel - handleSuccessNavigation, navigating to loginPinView")
            _navigationEvent.value = NavigationEvent.NavigateTo("loginPinView")
        } else {
            logInfo("SMSCodeViewModel - handleSuccessNavigation, navigating to pinRegisterView")
            _navigationEvent.value = NavigationEvent.NavigateTo("pinRegisterView")
        }
    }

    // Handle double back press to exit the app
    fun doubleBackPress(navController: NavController): Boolean {
        // The handler's answer alone decides the result. On exit, every activity in the task is
        // finished, but only when the NavController's context is an Activity.
        return if (doubleBackPressHandler.shouldExitApp()) {
            (navController.context as? Activity)?.finishAffinity() // Close the app
            true
        } else {
            false
        }
    }
}
