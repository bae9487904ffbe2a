/*
 * Holds a patient's login form state as LiveData (SNS number, birth date, phone number and
 * validity flags), reformats each field as it is typed, and runs the login sequence.
 * loginAndCallAPIs checks the network, shows a loader, fetches an app token, then builds and
 * stores the credentials. It next checks whether an app update is required and, if not, logs in
 * and navigates to the SMS code screen with the credentials as JSON in the route. On every failure
 * path shown, the loader is hidden and the error goes to ErrorHandler or a dialog. The form fields
 * are cleared only after a successful login.
 */
package com.example.apputente.presentation.viewmodel.authentication

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.extensions.getAppVersion
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.CheckVersionApp
import com.example.apputente.common.helpers.DateTimeHelper
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.helpers.SmartphoneInfoHelper
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManager
import com.example.apputente.data.models.local.authentication.PatientCredentials
import com.example.apputente.presentation.viewmodel.BaseViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class LoginViewModel @Inject constructor(
    @ApplicationContext
    val context: Context,
    val apiManager: APIManager,
    private val networkManager: NetworkManager,
    val sessionManager: SessionManager,
    private val retryHandler: RetryHandler
) : BaseViewModel() {

    /**
     * Holds at most 9 characters, because updateSnsNumber rejects longer input.
     */
    val snsNumber = MutableLiveData("")
    val dateOfBirth = MutableLiveData("")
    val phoneNumber = MutableLiveData("")
    val isInvalidSNSNUmber = MutableLiveData(false)
    val isInvalidDateOfBirth = MutableLiveData(false)
    val isInvalidPhoneNumber = MutableLiveData(false)
    /**
     * Created here rather than injected, and used only by checkAppVersionInBackground.
     */
    private val checkVersionApp = CheckVersionApp()

    fun updateDateOfBirth(value: String) {
        dateOfBirth.value = value
    }

    fun updateSnsNumber(newValue: String) {
        // Input longer than 9 characters is dropped entirely, so a tenth typed character leaves
        // the previous 9-character value unchanged.
        if (newValue.length <= 9){
            snsNumber.value = newValue
            // An empty value counts as valid so that no error shows before typing starts; a
            // partial value such as "12345" sets the flag to true.
            isInvalidSNSNUmber.value = newValue.isNotEmpty() && newValue.length < 9
        }
    }

    fun updatePhoneNumber(newValue: String) {
        // Empty input clears the field and skips formatting.
        if (newValue.isEmpty()) {
            phoneNumber.value = ""
            return
        }

        // Only digits, '+' and spaces survive, so letters and dashes are discarded.
        val cleaned = newValue.filter { it.isDigit() || it == '+' || it == ' ' }

        // The code runs from the start up to the first space and is capped at 4 characters
        // including '+'. For example, "+351912345678" has no space, so the whole string is taken
        // and cut to "+351".
        val countryCodeSection = if (cleaned.startsWith("+")) {
            val endIndex = cleaned.indexOfFirst { !it.isDigit() && it != '+' }.let {
                if (it == -1) cleaned.length else it
            }
            cleaned.substring(0, endIndex).take(4)
        } else ""

        val digitsOnly = cleaned.filter { it.isDigit() }
        // Strips the code's digits from the front, so "351912345678" becomes "912345678".
        val digitsWithoutCode = digitsOnly.removePrefix(countryCodeSection.filter { it.isDigit() })

        val maxDigits = 15
        // Allows at most 15 digits after the country code; further digits are dropped.
        val limitedNumber = digitsWithoutCode.take(maxDigits)

        // Splits into groups of three, with any shorter group last: "912345678" becomes "912 345
        // 678" and "91234" becomes "912 34".
        val groupedNumber = limitedNumber.chunked(3).joinToString(" ")

        // With a code and no other digits, "+351 " is trimmed back to "+351". The value is
        // re-derived from the formatted text on each keystroke.
        phoneNumber.value = if (countryCodeSection.isNotEmpty()) {
            "$countryCodeSection $groupedNumber".trim()
        } else {
            groupedNumber.trim()
        }
    }

    /**
     * The birth date must be typed as ddMMyyyy and is converted to a timestamp with a literal Z,
     * and the phone number is sent without spaces. The credentials are saved under
     * "patient_credentials" before the version check, so they stay stored even if login later
     * fails.
     */
    fun loginAndCallAPIs(navController: NavController) {
        viewModelScope.launch {
            // Without network, nothing after the check runs, and the error goes to ErrorHandler
            // with this ViewModel.
            networkManager.checkNetworkAndHandleError(
                onError = { error -> ErrorHandler.handleApiError(error, this@LoginViewModel) },
                onSuccess = {
                    LoaderHelper.showLoader()
                    delay(2000)
                    apiManager.getAppToken(
                        onSuccess = { appTokenResponse ->
                            logInfo("LoginViewModel -" + snsNumber.value + " loginAndCallAPIs: App token received")

                            // Dados finais (com código de país)
                            val patientCredentials = PatientCredentials(
                                patientNumber = snsNumber.value.toString(),
                                device = SmartphoneInfoHelper.getDeviceId(context),
                                appVersion = getAppVersion(),
                                birthDate = DateTimeHelper.convertDateFormat(
                                    dateString = dateOfBirth.value.toString(),
                                    currentFormat = "ddMMyyyy",
                                    desiredFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
                                ),
                                phoneNumber = phoneNumber.value.toString().replace(" ", "")
                            )

                            // Salva as credenciais
                            sessionManager.saveSecurePreference(
                                "patient_credentials",
                                patientCredentials
                            )

                            viewModelScope.launch {
                                // Runs in viewModelScope because the check suspends, so it is
                                // cancelled together with the ViewModel.
                                val isUpdateRequired = checkAppVersionInBackground()

                                if (!isUpdateRequired) {
                                    apiManager.loginUser(
                                        patientCredentials,
                                        { loginResponse ->
                                            logInfo("LoginViewModel - loginAndCallAPIs onSuccess. Process id: ${loginResponse.processId}")
                                            logInfo("LoginViewModel - loginAndCallAPIs onSuccess. Navigating to smsCodeView")
                                            // The form is cleared only here, so after a failed
                                            // login the user can retry without retyping.
                                            phoneNumber.value = ""
                                            snsNumber.value = ""
                                            dateOfBirth.value = ""
                                            // The credentials are serialized to JSON and placed in
                                            // the route path, so the SMS code screen receives them
                                            // as its argument.
                                            val credentialsJson =
                                                Json.encodeToString(patientCredentials)
                                            // The block is the navigation options builder, which
                                            // runs during navigate, so the loader is hidden as
                                            // navigation starts.
                                            navController.navigate("smsCodeView/$credentialsJson") {
                                                LoaderHelper.hideLoader()
                                            }
                                        },
                                        onError = { error ->
                                            when (error) {
                                                // A bad request is shown as "no record found"; every
                                                // other error goes to the generic handler, and the
                                                // loader is hidden in both cases.
                                                APIResponseEnum.BADREQUEST -> showDialog(DialogState.NO_RECORD_FOUND)
                                                else -> ErrorHandler.handleApiError(
                                                    error,
                                                    this@LoginViewModel
                                                )
                                            }
                                            LoaderHelper.hideLoader()
                                        }
                                    )
                                } else {
                                    // When an update is required, login is skipped and this method
                                    // does nothing but log and hide the loader.
                                    logInfo("LoginViewModel - loginAndCallAPIs: Update modal shown, login aborted")
                                    LoaderHelper.hideLoader()
                                }
                            }
                        },
                        onError = { error ->
                            ErrorHandler.handleApiError(error, this@LoginViewModel)
                            LoaderHelper.hideLoader()
                        }
                    )
                }
            )
        }
    }

    /**
     * Any exception from the check is logged and returned as false, so a failing version check
     * lets login go ahead.
     */
    suspend fun checkAppVersionInBackground(): Boolean {
        logInfo("LoginViewModel - checkAppVersionInBackground: Starting version check")
        return try {
            checkVersionApp.checkAppVersionInBackground(apiManager, retryHandler, this, context)
        } catch (e: Exception) {
            logError("LoginViewModel - checkAppVersionInBackground: Exception - $e")
            false
        }
    }


}
