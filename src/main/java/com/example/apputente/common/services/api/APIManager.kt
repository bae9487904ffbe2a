/*
 * Wraps the care server's endpoints in suspend functions that add the Authorization header and,
 * where a path needs it and none is passed, the stored patient id. Tokens and ids are read from
 * SessionManagerWrapper on each call, so what one call saves the next one sends. Sign-in runs in
 * order: getAppToken stores the app token, loginUser sends it and stores the process id, and
 * confirmSMSCode stores the patient's tokens and id. getAppToken and loginUser report through
 * callbacks via awaitBody, and pushEventHub through its own callbacks. The rest return Retrofit's
 * Response unchanged and let an IOException reach the caller.
 */
package com.example.apputente.common.services.api

import android.content.Context
import android.os.Build
import com.example.apputente.BuildConfig
import com.example.apputente.business.system.eventhub.EventHubService
import com.example.apputente.common.helpers.SmartphoneInfoHelper
import com.example.apputente.common.session.SessionManagerWrapper
import com.example.apputente.data.models.dto.authentication.LoginResponseDTO
import com.example.apputente.data.models.dto.authentication.RefreshTokenRequestDTO
import com.example.apputente.data.models.dto.authentication.SMSCodeRequestDTO
import com.example.apputente.data.models.dto.authentication.TokenAuthDTO
import com.example.apputente.data.models.dto.devices.RegisterSmartphoneRequestDTO
import com.example.apputente.data.models.dto.educationalContents.EducationalContentRequest
import com.example.apputente.data.models.dto.eventhub.EventHubRequestDTO
import com.example.apputente.data.models.dto.exercise.ExerciseSubmissionDTO
import com.example.apputente.data.models.dto.log.LogRequestDTO
import com.example.apputente.data.models.dto.measurement.DevicePairRequestDTO
import com.example.apputente.data.models.dto.measurement.DeviceUnpairDTO
import com.example.apputente.data.models.dto.measurement.SyncMeasurementRecordsRequestDTO
import com.example.apputente.data.models.dto.pushNotification.PushNotificationRequestDTO
import com.example.apputente.data.models.local.authentication.PatientCredentials
import com.example.apputente.data.models.local.authentication.SignInRequest
import com.example.apputente.data.models.local.authentication.SignOutRequest
import com.example.apputente.data.models.local.questionnaireData.QuestionnaireSubmissionRequestDTO
import com.google.gson.Gson
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.awaitResponse

/**
 * The app's door to the care server. The login calls carry the app token, every later call the
 * patient's token, and both tokens, the login's process id and the patient id are kept in the
 * secure preferences as the answers bring them.
 */
@Singleton
class APIManager @Inject constructor(
    private val context: Context,
    private val apiService: APIService,
    private val sessionManagerWrapper: SessionManagerWrapper
) {
    /**
     * Built here rather than injected; only pushEventHub uses it, for the event hub's address and
     * its SAS token.
     */
    private val eventHubService = EventHubService()

    /**
     * With no app token stored, the header is just "Bearer " with nothing after it, so the server
     * gets an empty token and the call is not stopped here.
     */
    private fun appToken() = "Bearer ${sessionManagerWrapper.getAppToken().orEmpty()}"
    /**
     * Read again on every call, so tokens saved by confirmSMSCode take effect from the next
     * request on.
     */
    private fun userToken() = "Bearer ${sessionManagerWrapper.getUserToken().orEmpty()}"
    /**
     * An empty string when no patient id is stored; the calls that take a nullable patientId fall
     * back to this one.
     */
    private fun patientId() = sessionManagerWrapper.getPatientId().orEmpty()
    /**
     * Looked up on each call and sent as the phone's identifier by getAppToken, registerSmartphone
     * and pushNotificationStatus.
     */
    private fun deviceId() = SmartphoneInfoHelper.getDeviceId(context)

    /**
     * Sends the call for the callback-style methods: the body of a successful answer, or null once
     * onError was told why there is none (no network, a refused request, or another failure).
     */
    private suspend fun <T> awaitBody(call: Call<T>, onError: suspend (APIResponseEnum) -> Unit): T? {
        // Only an IOException, such as a lost connection, becomes CONNECTIONERROR; any other
        // exception is not caught and reaches the caller.
        val response = try {
            call.awaitResponse()
        } catch (e: IOException) {
            onError(APIResponseEnum.CONNECTIONERROR)
            return null
        }
        val body = response.body()
        // A 2xx answer with no body also counts as a failure, so a 204 ends in GLOBALERROR.
        if (response.isSuccessful && body != null) return body
        // Only 400 maps to BADREQUEST; 401, 404 or 500 all give GLOBALERROR, and nothing is
        // retried here.
        onError(if (response.code() == 400) APIResponseEnum.BADREQUEST else APIResponseEnum.GLOBALERROR)
        return null
    }

    /**
     * Sends no Authorization header, only the device id and app version, so it can run before any
     * token is stored.
     */
    suspend fun getAppToken(onSuccess: suspend (TokenAuthDTO) -> Unit, onError: suspend (APIResponseEnum) -> Unit) {
        val request = SignInRequest(device = deviceId(), appVersion = SmartphoneInfoHelper.getAppVersion(context))
        // On failure onError has already run, so this returns without touching the stored tokens.
        val token = awaitBody(apiService.getAppToken(request), onError) ?: return
        sessionManagerWrapper.saveSecurePreference("app_token", token.accessToken)
        sessionManagerWrapper.saveSecurePreference("app_refresh_token", token.refreshToken)
        // The tokens are saved before onSuccess runs, so a loginUser started from the callback
        // already sends the new app token.
        onSuccess(token)
    }

    /** A patient the server does not know is refused (BADREQUEST); a known one gets an SMS code. */
    suspend fun loginUser(
        patientCredentials: PatientCredentials,
        onSuccess: suspend (LoginResponseDTO) -> Unit,
        onError: suspend (APIResponseEnum) -> Unit
    ) {
        // Needs getAppToken to have stored the app token first; otherwise the header carries an
        // empty token.
        val answer = awaitBody(apiService.loginUser(appToken(), patientCredentials), onError) ?: return
        // An envelope that holds no data is treated as GLOBALERROR, and returning onError's Unit
        // ends the function.
        val login = answer.data ?: return onError(APIResponseEnum.GLOBALERROR)
        // A missing process id leaves any earlier stored one in place.
        login.processId?.let { sessionManagerWrapper.saveSecurePreference("process_id", it) }
        onSuccess(login)
    }

    /**
     * Returns the raw Response; the patient's tokens are saved only on a 2xx answer that has an
     * access token, so a wrong code leaves the stored user token as it was.
     */
    suspend fun confirmSMSCode(request: SMSCodeRequestDTO) =
        apiService.confirmSMSCode(appToken(), request).awaitResponse().also { response ->
            val patient = response.body()?.data
            if (response.isSuccessful && patient?.accessToken != null) {
                sessionManagerWrapper.saveSecurePreference("user_token", patient.accessToken)
                // A missing refresh token is stored as an empty string, replacing any earlier one.
                sessionManagerWrapper.saveSecurePreference("user_refresh_token", patient.refreshToken.orEmpty())
                // The patient id is stored under "sns_number"; when the answer has none, the
                // earlier value stays.
                patient.patientId?.let { sessionManagerWrapper.saveSecurePreference("sns_number", it) }
            }
        }

    /**
     * Sends no Authorization header, unlike the other patient calls, and stores nothing from the
     * answer.
     */
    suspend fun refreshTokens(request: RefreshTokenRequestDTO) = apiService.refreshTokens(request).awaitResponse()

    suspend fun getNotifications() = apiService.getNotifications(userToken(), patientId()).awaitResponse()

    suspend fun readNotification(notificationUserId: String) =
        apiService.readNotification(userToken(), patientId(), notificationUserId).awaitResponse()

    suspend fun deleteNotification(notificationUserId: String) =
        apiService.deleteNotification(userToken(), patientId(), notificationUserId).awaitResponse()

    suspend fun getLiveUrl() = apiService.getLiveUrl(userToken(), patientId()).awaitResponse()

    suspend fun signOut(request: SignOutRequest) = apiService.signOut(userToken(), request).awaitResponse()

    /**
     * APIService takes the patient id before the token here, so these arguments are in a different
     * order from most calls.
     */
    suspend fun pairDevice(request: DevicePairRequestDTO) =
        apiService.pairDevice(patientId(), userToken(), request).awaitResponse()

    suspend fun unPairDevice(request: DeviceUnpairDTO) =
        apiService.unpairDevice(patientId(), userToken(), request).awaitResponse()

    /** token is the push channel (the Firebase token, empty where the phone has none). */
    suspend fun registerSmartphone(patientId: String, token: String, enablePush: Boolean) =
        apiService.registerSmartphone(
            userToken(),
            RegisterSmartphoneRequestDTO(
                patientId = patientId,
                appVersion = SmartphoneInfoHelper.getAppVersion(context),
                operatingSystem = OPERATING_SYSTEM,
                operatingSystemVersion = Build.VERSION.RELEASE.orEmpty(),
                deviceIdentifier = deviceId(),
                deviceModel = Build.MODEL.orEmpty(),
                pushChannel = token,
                receivePushNotification = enablePush
            )
        ).awaitResponse()

    /**
     * Sends the device id and the stored Firebase token, or an empty one when none is stored; the
     * patient id comes from the argument, not from the session.
     */
    suspend fun pushNotificationStatus(patientId: String, enabled: Boolean) =
        apiService.pushNotificationStatus(
            userToken(),
            patientId,
            PushNotificationRequestDTO(deviceId(), sessionManagerWrapper.getFirebaseToken().orEmpty(), enabled)
        ).awaitResponse()

    suspend fun getPrograms() = apiService.getPrograms(userToken(), patientId()).awaitResponse()

    suspend fun getEducationlContents() = apiService.getEducationlContents(userToken(), patientId()).awaitResponse()

    suspend fun submitEducationlContent(request: EducationalContentRequest) =
        apiService.submitEducationlContent(userToken(), request).awaitResponse()

    suspend fun syncMeasurementRecords(request: List<SyncMeasurementRecordsRequestDTO>) =
        apiService.syncMeasurementRecords(userToken(), request).awaitResponse()

    /**
     * Unlike getNotifications, the patient id comes from the caller, not from the session.
     */
    suspend fun getDaily(patientId: String) = apiService.getDaily(userToken(), patientId).awaitResponse()

    suspend fun getPatientDetails(patientId: String) = apiService.getPatientDetails(patientId, userToken()).awaitResponse()

    /**
     * A null patientId falls back to the stored one: startExercisePlan(null, r) posts under the
     * session's id. The three calls below follow the same rule.
     */
    suspend fun startExercisePlan(patientId: String?, request: ExerciseSubmissionDTO) =
        apiService.startExercisePlan(patientId ?: patientId(), userToken(), request).awaitResponse()

    suspend fun startExercise(patientId: String?, request: ExerciseSubmissionDTO) =
        apiService.startExercise(patientId ?: patientId(), userToken(), request).awaitResponse()

    suspend fun finishExercise(patientId: String?, request: ExerciseSubmissionDTO) =
        apiService.finishExercise(patientId ?: patientId(), userToken(), request).awaitResponse()

    suspend fun finishExercisePlan(patientId: String?, request: ExerciseSubmissionDTO) =
        apiService.finishExercisePlan(patientId ?: patientId(), userToken(), request).awaitResponse()

    suspend fun sendLogs(logs: List<LogRequestDTO>) = apiService.sendLogs(userToken(), logs).awaitResponse()

    suspend fun submitQuestionnaire(request: QuestionnaireSubmissionRequestDTO) =
        apiService.submitQuestionnaire(userToken(), patientId(), request).awaitResponse()

    /** The newest version of the app the server offers for this system and flavour. */
    suspend fun getLastAppVersion() =
        apiService.getLastAppVersion(OPERATING_SYSTEM, BuildConfig.FLAVOR, appToken()).awaitResponse()

    /** Posts the measurements to the event hub as one JSON batch; returns once a callback ran. */
    suspend fun pushEventHub(
        requestDTO: List<EventHubRequestDTO>,
        onSuccess: () -> Unit,
        onFailure: (String) -> Unit
    ) {
        // Gson writes the whole list as one JSON array; an empty list sends "[]".
        val body = Gson().toJson(requestDTO).toRequestBody("application/json".toMediaType())
        try {
            // The SAS token is derived from the user token, which is passed even when null; only
            // an IOException is caught, so other failures reach the caller.
            val response = apiService.postEventHub(
                eventHubService.url,
                eventHubService.sasToken(sessionManagerWrapper.getUserToken()),
                body
            ).awaitResponse()
            // Any non-2xx answer gives onFailure a text such as "HTTP 503"; nothing is retried
            // here.
            if (response.isSuccessful) onSuccess() else onFailure("HTTP ${response.code()}")
        } catch (e: IOException) {
            onFailure(e.toString())
        }
    }

    private companion object {
        /**
         * Sent as the operating system both in registerSmartphone's body and in
         * getLastAppVersion's path.
         */
        const val OPERATING_SYSTEM = "ANDROID"
    }
}
