/*
 * Backs the PIN and biometric unlock screen. Typed digits collect in insertedPin, and
 * checkInsertedPin compares them with the stored PIN once the list reaches pinSize. A match, or a
 * stored biometric login state in checkInsertedBiometric, runs invokeLoginFlow. That flow checks
 * the network, refreshes the token, checks the app version and loads programs and educational
 * content. It then uploads logs and measurement records, and either navigates home or shows the
 * expired-session dialog. The loader is shown and hidden around the login and logout coroutines.
 * Dialog visibility lives in private MutableStateFlows exposed read-only, and the error flag and
 * title live in LiveData.
 */
package com.example.apputente.presentation.viewmodel.authentication

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.BiometricsEnum
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.helpers.BiometricPromptUtils
import com.example.apputente.common.helpers.CheckVersionApp
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.managers.EducationalPlanContentManager
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.managers.ProgramManager
import com.example.apputente.common.managers.RefreshTokenManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManager
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import com.example.apputente.data.application.ApplicationLoginStateEnum
import com.example.apputente.data.models.local.authentication.PatientCredentials
import com.example.apputente.presentation.view.authentication.pinSize
import com.example.apputente.presentation.viewmodel.BaseViewModel
import com.example.apputente.presentation.viewmodel.authentication.loadPatientInfo as fetchPatientInfo
import com.example.apputente.presentation.viewmodel.authentication.syncMeasurementRecords as uploadMeasurementRecords
import com.example.apputente.presentation.viewmodel.home.helper.LogoutHelper
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import pt.jalderel.spms.telemonitsns.R

/**
 * Hilt supplies every constructor dependency. The database and log managers are taken from their
 * own singletons instead.
 */
@HiltViewModel
class LoginPinViewModel @Inject constructor(
    internal val apiManager: APIManager,
    private val networkManager: NetworkManager,
    internal val retryHandler: RetryHandler,
    private val sessionManager: SessionManager,
    private val educationalContentManager: EducationalPlanContentManager,
    private val programManager: ProgramManager,
    private val refreshTokenManager: RefreshTokenManager,
    internal val application: Application
) : BaseViewModel() {

    /**
     * Used by syncMeasurementRecords to read local measurement records. It is internal rather than
     * private, so other code in the module can reach it.
     */
    internal val databaseManager = DatabaseManager.getInstance()

    val title = MutableLiveData<Int>(R.string.InsertYourPinTitle)
    /**
     * A Compose snapshot list, so the PIN dots recompose as digits are added. It is cleared on a
     * wrong PIN but left as is after a correct one.
     */
    val insertedPin = mutableStateListOf<Int>()
    /**
     * Holds the opposite of the last full-length PIN comparison. disableShowError resets it.
     */
    val showError = MutableLiveData<Boolean>(false)

    private val _dialogShowForgotPIN = MutableStateFlow(false)
    val dialogShowForgotPIN: StateFlow<Boolean> = _dialogShowForgotPIN.asStateFlow()

    private val _dialogShowExpiredSession = MutableStateFlow(false)
    val dialogShowExpiredSession: StateFlow<Boolean> = _dialogShowExpiredSession.asStateFlow()

    internal val logsManager = LogsManager.getInstance()

    private val checkVersionApp = CheckVersionApp()
    private val logoutHelper = LogoutHelper(application)


    /**
     * Starts the patient info load as soon as the ViewModel is created, before the user enters
     * anything.
     */
    init {
        loadPatientInfo()
    }

    private fun loadPatientInfo() {
        // The launch returns at once, so the token log below runs before the IO fetch has
        // finished.
        viewModelScope.launch(Dispatchers.IO) {
            fetchPatientInfo()
        }
        // Logs only whether a token exists, never its value.
        Log.i("USERTOKEN", if (sessionManager.getUserToken() != null) "token present" else "null")
    }

    fun updateIsDialogVisible(newValue: Boolean) {
        _dialogShowForgotPIN.value = newValue
    }

    fun updateIsDialogShowExpiredSessionVisible(newValue: Boolean) {
        _dialogShowExpiredSession.value = newValue
    }

    fun disableShowError() {
        showError.value = false
    }

    /**
     * The loader is shown before sign-out and hidden in finally, so it is dismissed even if
     * signOutUser throws.
     */
    fun endSession(context: Context, navController: NavController) {
        viewModelScope.launch {
            try {
                val logTag = "endSession"

                logInfo("$logTag - Initiating logout process...")
                LoaderHelper.showLoader()
                // Receives this ViewModel and the NavController, so navigation after logout is
                // left to the helper.
                logoutHelper.signOutUser(apiManager, networkManager, retryHandler, this@LoginPinViewModel, navController)
            } catch (e: Exception) {
                val logTag = "endSession"
                logError("$logTag - Error occurred during logout: ${e.message}")
                e.printStackTrace()
            } finally {
                LoaderHelper.hideLoader()
                val logTag = "endSession"
                logInfo("$logTag - Logout process finalized.")
                logInfo("$logTag - Logout completed successfully.")
            }
        }
    }

    /**
     * Must be composable because painterResource reads resources from the composition. FACE gets
     * the face icon, and every other value gets the fingerprint icon.
     */
    @Composable
    fun checkBiometricsIcon(context: Context): Painter {
        val biometricsAvailable = BiometricPromptUtils.getAvailableBiometrics(context)
        return when (biometricsAvailable) {
            BiometricsEnum.FACE -> painterResource(id = R.drawable.faceid)
            else -> painterResource(id = R.drawable.fingerprint)
        }
    }

    /**
     * Shows no prompt itself. It only checks the stored login state and, if biometrics were
     * enabled, runs the same login flow as a correct PIN.
     */
    fun checkInsertedBiometric(navController: NavController) {
        val resultBiometric = checkBiometricPermissions()
        if (resultBiometric) {
            invokeLoginFlow(navController)
            return
        }
        logInfo("LoginPinViewModel - checkInsertedBiometric - biometric disabled")
    }

    fun checkInsertedPin(navController: NavController) {
        // Ignores partial input, so showError is left untouched until the last digit is entered.
        if (insertedPin.size != pinSize) {
            return
        }

        // Digits are joined with no separator. For example, [1, 2, 3, 4] becomes "1234", which is
        // then compared as a string with the stored PIN.
        val insertedPinStringValue = insertedPin.joinToString(separator = "")
        val userPin = UserPreferencesManager.getInstance().getPin()
        val result = userPin == insertedPinStringValue
        showError.value = !result

        logInfo("-- $result ${showError.value}")
        if (result) {
            invokeLoginFlow(navController)
        } else {
            // A wrong PIN empties the list so the user starts over from the first digit.
            insertedPin.clear()
        }
    }

    /**
     * Shared by the PIN and biometric paths. All steps run in one coroutine, and any exception is
     * mapped to an APIResponseEnum in the catch below.
     */
    fun invokeLoginFlow(navController: NavController){
        viewModelScope.launch {
            try {
                val logTag = "LoginPinViewModel - checkInsertedPin"

                // When offline, the flow returns before the loader is shown. The finally block
                // still calls hideLoader.
                if (!networkManager.isNetworkAvailable()) {
                    ErrorHandler.handleApiError(APIResponseEnum.CONNECTIONERROR, this@LoginPinViewModel)
                    return@launch
                }

                logInfo("$logTag - start")
                LoaderHelper.showLoader()
                delay(2000)

                // The flow stops here on failure, so no version check, content fetch or upload
                // happens with a stale token.
                val tokenRefreshResult = refreshTokenManager.refreshTokenAndCallAPIs()
                if (tokenRefreshResult.isFailure) {
                    // Maps the failure message to an enum entry by name. A message of
                    // "CONNECTIONERROR" maps to CONNECTIONERROR, while a null or unknown message
                    // falls back to GLOBALERROR.
                    val errorType = APIResponseEnum.entries.find { it.name == tokenRefreshResult.exceptionOrNull()?.message }
                        ?: APIResponseEnum.GLOBALERROR
                    // The trailing lambda is handed to ErrorHandler as the callback that shows the
                    // expired-session dialog.
                    ErrorHandler.handleApiError(errorType, this@LoginPinViewModel) {
                        updateIsDialogShowExpiredSessionVisible(true)
                    }
                    return@launch
                }

                // Because this is a suspend call, the version check finishes before programs are
                // fetched. Its Boolean result is not used.
                checkAppVersionInBackground()

                val refreshResult = programManager.getPrograms()
                val planResult = educationalContentManager.getEducationalPlanContents()

                // Logs and measurement records are sent whatever the fetch results were, before
                // the navigation decision is made.
                sendLogs()
                // Launches its own coroutine, so this does not delay navigation, and its errors
                // are not caught by this try.
                syncMeasurementRecords()

                // Home is reached only when both programs and educational content load. Otherwise
                // a global error and the expired-session dialog are shown.
                if (refreshResult.isSuccess && planResult.isSuccess) {
                    navController.navigate("homeView/todayProgramView")
                }else{
                    ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, this@LoginPinViewModel)
                    updateIsDialogShowExpiredSessionVisible(true)
                }
            } catch (e: Exception) {
                logError("checkInsertedPin - Error occurred: ${e.message}")
                // Uses the same name-based mapping as the token failure: the exception message
                // picks the entry, with GLOBALERROR as the fallback.
                val errorEnum = APIResponseEnum.entries.find { it.name == e.message } ?: APIResponseEnum.GLOBALERROR
                ErrorHandler.handleApiError(errorEnum, this@LoginPinViewModel) {
                    updateIsDialogShowExpiredSessionVisible(true)
                }
            } finally {
                // Runs on every path, including the early returns inside try.
                LoaderHelper.hideLoader()
            }
        }
    }


    /**
     * True only when the stored login state string equals the enum's toString. A missing or
     * different value gives false.
     */
    fun checkBiometricPermissions(): Boolean {
        return SessionManager.getInstance().getPreference("application_Login_State") == ApplicationLoginStateEnum.AuthenticatedWithBiometrics.toString()
    }

    private suspend fun sendLogs(){
        val logs = logsManager.getAllLogs()
        // An empty log list skips the network check and API call entirely.
        if (logs.isEmpty()) {
            return
        }

        // The retrying upload runs only in the network-available branch. On failure or after the
        // retries run out, the error is only logged.
        networkManager.checkNetworkAndHandleError(
            onError = { enum ->
                logError("LoginPinViewModel - sendLogs - Error: ${enum.name}")
            },
            onSuccess = {
                retryHandler.executeWithRetry(
                    apiCall = { sendLogsToApi(logs) },
                    onSuccess = { onSendLogsSuccess() },
                    onError = { enum ->
                        logError("ERROR - LoginPinViewModel - sendLogs | ${enum.name}")
                    },
                    onMaxRetriesReached = {
                        logError("onMaxRetriesReached - LoginPinViewModel - sendLogs - Max tries reached trying to call API")
                    }
                )
            }
        )
    }

    /**
     * Fire-and-forget upload of records returned by getMeasurementRecordsSentAndDone. Nothing is
     * sent when that list is empty.
     */
    private fun syncMeasurementRecords() {
        viewModelScope.launch {
            val localRecords =
                databaseManager.infoRepository.getMeasurementRecordsSentAndDone()
            if (localRecords.isEmpty()) return@launch

            // When the network check fails, the error is only logged. The records are not retried
            // here.
            networkManager.checkNetworkAndHandleError(
                onError = { enum ->
                    logError("LoginPinViewModel - syncMeasurementRecords - Error: ${enum.name}")
                },
                onSuccess = {
                    uploadMeasurementRecords(localRecords)
                }
            )
        }
    }

    /**
     * Passes the API manager, retry handler, this ViewModel and the Application to
     * CheckVersionApp.
     */
    private suspend fun checkAppVersionInBackground(): Boolean {
        val logTag = "LoginViewModel"

        logInfo("$logTag - checkAppVersionInBackground: Starting version check")

        return try {
            // Verifica a versão da aplicação em background
            checkVersionApp.checkAppVersionInBackground(
                apiManager,
                retryHandler,
                this,
                application
            )
        } catch (e: Exception) {
            // Any exception is turned into a false result, so a failing version check never aborts
            // invokeLoginFlow.
            logError("$logTag - checkAppVersionInBackground: Exception - $e")
            false // Retorna false em caso de exceção
        }
    }

    /**
     * Obtém as credenciais do paciente guardadas no SessionManager e as retorna como uma String.
     *
     * @return String representando as credenciais do paciente ou null se não houver credenciais.
     */
    fun getPatientCredentials (): String? {
        // Reads the credentials from secure storage, deserialized as PatientCredentials.
        val credentials = sessionManager.getSecurePreference("patient_credentials", PatientCredentials::class.java)
        // Logs only whether credentials exist, not their contents.
        logInfo ("LoginPinViewModel - getPatientCredentials - PatientCredentials: ${if (credentials != null) "present" else "null"}")

        // A null credential stays null. Otherwise it is encoded to JSON with the generated
        // serializer.
        return credentials?.let { Json.encodeToString(PatientCredentials.serializer(), it) }  // Converte as credenciais em String Json
    }
}
