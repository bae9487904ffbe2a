package com.example.apputente.common.services.api.MockApi

import android.content.Context
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.helpers.JsonHelper
import com.example.apputente.common.helpers.SmartphoneInfoHelper
import com.example.apputente.common.services.api.APIService
import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.authentication.LoginResponseDTO
import com.example.apputente.data.models.dto.authentication.RefreshTokenRequestDTO
import com.example.apputente.data.models.dto.authentication.RefreshTokenResponseDTO
import com.example.apputente.data.models.dto.authentication.SMSCodeRequestDTO
import com.example.apputente.data.models.dto.authentication.SMSCodeResponseDTO
import com.example.apputente.data.models.dto.authentication.TokenAuthDTO
import com.example.apputente.data.models.dto.daily.DailyDTO
import com.example.apputente.data.models.dto.devices.RegisterSmartphoneRequestDTO
import com.example.apputente.data.models.dto.educationalContents.EducationalContentRequest
import com.example.apputente.data.models.dto.educationalContents.EducationalPlanResponseDTO
import com.example.apputente.data.models.dto.exercise.ExerciseSubmissionDTO
import com.example.apputente.data.models.dto.log.LogRequestDTO
import com.example.apputente.data.models.dto.measurement.DevicePairRequestDTO
import com.example.apputente.data.models.dto.measurement.DeviceUnpairDTO
import com.example.apputente.data.models.dto.measurement.SyncMeasurementRecordsRequestDTO
import com.example.apputente.data.models.dto.notifications.NotificationResponseDTO
import com.example.apputente.data.models.dto.profile.PatientDTO
import com.example.apputente.data.models.dto.programsInformation.ProgramResponseDTO
import com.example.apputente.data.models.dto.pushNotification.PushNotificationRequestDTO
import com.example.apputente.data.models.local.authentication.PatientCredentials
import com.example.apputente.data.models.local.authentication.SignInRequest
import com.example.apputente.data.models.local.authentication.SignOutRequest
import com.example.apputente.data.models.local.questionnaireData.QuestionnaireSubmissionRequestDTO
import okhttp3.RequestBody
import retrofit2.Call

/**
 * <summary>
 * Mock implementation of the APIService interface.
 * </summary>
 *
 * <details>
 * This class simulates API requests by returning locally stored JSON mock data
 * through Retrofit-compatible [Call] objects.
 *
 * It loads sample responses from the app's assets and simulates both success
 * and error scenarios.
 * </details>
 *
 * <param name="context">Android [Context] needed to access the app's assets folder.</param>
 */
class MockApiService(private val context: Context) : APIService {

    /**
     * Loads a static JSON file from the assets directory.
     *
     * @param filePath Relative path to the JSON file inside assets.
     * @return The file contents as a UTF-8 string.
     */
    private fun loadJsonFile(filePath: String): String {
        // The stream is opened on every call and closed by use even if reading fails. A missing
        // asset throws an IOException, which each caller turns into an error Call instead of
        // letting it escape.
        return context.assets.open(filePath).bufferedReader().use { it.readText() }
    }

    /**
     * No request field is read, so the result depends only on mock_app_token.json. signOut and
     * registerSmartphone read the same asset with different target types, so editing it affects
     * all three.
     */
    override fun getAppToken(request: SignInRequest): Call<TokenAuthDTO> {
        return try {
            val rawJson = loadJsonFile("mocks/mock_app_token.json")
            val apiResponse = JsonHelper.fromJson<TokenAuthDTO>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            // Any exception from loading or parsing ends here, so a malformed asset shows up as a
            // 500 carrying the exception message rather than a crash.
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    // -----------------------------------------------------
    // AUTHENTICATION
    // -----------------------------------------------------

    /**
     * Simulates user login. Only returns success if credentials match the mock login request data.
     *
     * @param token App authorization token.
     * @param request Patient login data.
     * @return Mocked [ApiResponse] containing [LoginResponseDTO].
     */
    override fun loginUser(token: String, request: PatientCredentials): Call<ApiResponse<LoginResponseDTO>> {
        return try {
            // The credential check runs inside the try, so a missing or unparsable
            // loginRequest.json also ends as the 401 below, not as a 500.
            if (!validatePatientData(request)) {
                throw IllegalArgumentException("Invalid mock user")  // Simulate login failure
            }
            val rawJson = loadJsonFile("mocks/loginResponse.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<LoginResponseDTO>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            // Every failure in this method, including a bad loginResponse.json, is reported as 401
            // with a fixed message. The exception text is dropped.
            MockCall.errorResponse(401, "Invalid mock credentials")  // Simulate auth error
        }
    }

    /**
     * Simulates confirmation of an SMS verification code.
     *
     * @param token App authorization token.
     * @param request Code confirmation payload.
     * @return Mocked [ApiResponse] with [SMSCodeResponseDTO].
     */
    override fun confirmSMSCode(token: String, request: SMSCodeRequestDTO): Call<ApiResponse<SMSCodeResponseDTO>> {
        return try {
            val accessCode = loadJsonFile("mocks/smsCodeRequest.json")
            // Taking device and appVersion from the request makes those two fields always equal.
            // Data-class equality then compares only the remaining fields against the asset.
            val mockCode = JsonHelper.fromJson<SMSCodeRequestDTO>(accessCode).copy(device = request.device, appVersion = request.appVersion)
            // A code mismatch goes through the shared catch, so it surfaces as a 500 whose message
            // is "Mock data error: Invalid mock access code".
            if (mockCode != request) throw IllegalArgumentException("Invalid mock access code")  // Simulate code failure
            val rawJson = loadJsonFile("mocks/smsCodeResponse.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<SMSCodeResponseDTO>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    /**
     * The refresh token in the request is not checked, so any request succeeds as long as the
     * asset parses.
     */
    override fun refreshTokens(request: RefreshTokenRequestDTO): Call<RefreshTokenResponseDTO> {
        return try {
            val rawJson = loadJsonFile("mocks/refreshTokenResponse.json")
            val apiResponse = JsonHelper.fromJson<RefreshTokenResponseDTO>(rawJson)
            // This line is logged only after a successful parse, so a missing log line means the
            // catch branch ran.
            logInfo("mockApi - refresh")
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }


    // -----------------------------------------------------
    // NOTIFICATIONS
    // -----------------------------------------------------

    /**
     * Simulates retrieval of a list of patient notifications.
     *
     * @param token Authorization token.
     * @param snsNumber Patient's SNS number.
     * @return Mocked [ApiResponse] containing a list of [NotificationResponseDTO].
     */
    override fun getNotifications(token: String, snsNumber: String): Call<ApiResponse<List<NotificationResponseDTO>>> {
        // snsNumber and token are ignored, so every patient gets the same list from the asset.
        return try {
            val rawJson = loadJsonFile("mocks/getNotifications.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<List<NotificationResponseDTO>>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    /**
     * Simulates marking a notification as read.
     *
     * @param token Authorization token.
     * @param snsNumber Patient's SNS number.
     * @param notificationUserId ID of the notification to mark as read.
     * @return Mocked [ApiResponse] with a boolean flag.
     */
    override fun readNotification(token: String, snsNumber: String, notificationUserId: String): Call<ApiResponse<Boolean>> {
        // Nothing is stored, so a notification marked read here appears unchanged in the next
        // getNotifications result.
        return try {
            val rawJson = loadJsonFile("mocks/readNotification.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Boolean>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    /**
     * Simulates deletion of a notification.
     *
     * @param token Authorization token.
     * @param patientId Patient ID.
     * @param notificationUserId ID of the notification to delete.
     * @return Mocked [ApiResponse] with a boolean flag.
     */
    override fun deleteNotification(token: String, patientId: String, notificationUserId: String): Call<ApiResponse<Boolean>> {
        // The deletion is not recorded either, and getNotifications keeps returning the full asset
        // list.
        return try {
            val rawJson = loadJsonFile("mocks/deleteNotification.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Boolean>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    /**
     * Simulates retrieval of a live URL for a patient.
     *
     * @param token Authorization token.
     * @param patientId Patient ID.
     * @return Mocked [ApiResponse] with a URL string.
     */
    override fun getLiveUrl(token: String, patientId: String): Call<ApiResponse<String>> {
        return try {
            val rawJson = loadJsonFile("mocks/getLiveUrl.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<String>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    /**
     * Simulates patient logout.
     *
     * @param token Authorization token.
     * @param request Logout request.
     * @return Mocked [ApiResponse] with a message string.
     */
    override fun signOut(token: String, request: SignOutRequest): Call<ApiResponse<String>> {
        return try {
            // This shares the app-token asset with getAppToken. The asset must also parse as
            // ApiResponse<String>, or sign-out returns 500.
            val rawJson = loadJsonFile("mocks/mock_app_token.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<String>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    // -----------------------------------------------------
    // DEVICE MANAGEMENT
    // -----------------------------------------------------

    /**
     * Simulates pairing a device.
     *
     * @param patientId Patient ID.
     * @param token Authorization token.
     * @param request Pairing request details.
     * @return Mocked [ApiResponse] with [Unit].
     */
    override fun pairDevice(patientId: String, token: String, request: DevicePairRequestDTO): Call<ApiResponse<Unit>> {
        return try {
            // apiResponse.json backs every endpoint whose payload is Unit. A change to it alters
            // the pairing, unpairing, sync, educational submission, exercise, log and
            // questionnaire results together.
            val rawJson = loadJsonFile("mocks/apiResponse.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Unit>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    /**
     * Simulates unpairing a device.
     *
     * @param patientId Patient ID.
     * @param token Authorization token.
     * @param request Unpairing request details.
     * @return Mocked [ApiResponse] with [Unit].
     */
    override fun unpairDevice(patientId: String, token: String, request: DeviceUnpairDTO): Call<ApiResponse<Unit>> {
        return try {
            val rawJson = loadJsonFile("mocks/apiResponse.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Unit>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    /**
     * Simulates smartphone registration.
     *
     * @param token Authorization token.
     * @param request Registration details.
     * @return Mocked [ApiResponse] with a boolean flag.
     */
    override fun registerSmartphone(token: String, request: RegisterSmartphoneRequestDTO): Call<ApiResponse<Boolean>> {
        return try {
            // This is also read from the app-token asset, here as ApiResponse<Boolean>.
            val rawJson = loadJsonFile("mocks/mock_app_token.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Boolean>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    // -----------------------------------------------------
    // PROGRAMS & CONTENT
    // -----------------------------------------------------

    /**
     * Simulates retrieval of programs.
     *
     * @param token Authorization token.
     * @param patientId Patient ID.
     * @return Mocked [ApiResponse] containing a list of [ProgramResponseDTO].
     */
    override fun getPrograms(token: String, patientId: String): Call<ApiResponse<List<ProgramResponseDTO>>> {
        return try {
            // patientId is ignored, so the program list is fixed by the asset.
            val rawJson = loadJsonFile("mocks/getPrograms.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<List<ProgramResponseDTO>>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    override fun getEducationlContents(token: String, patientId: String): Call<ApiResponse<List<EducationalPlanResponseDTO>>> {
        return try {
            val rawJson = loadJsonFile("mocks/getEducationalContents.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<List<EducationalPlanResponseDTO>>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    override fun submitEducationlContent(token: String, request: EducationalContentRequest): Call<ApiResponse<Unit>> {
        return try {
            val rawJson = loadJsonFile("mocks/apiResponse.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Unit>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    // -----------------------------------------------------
    // MEASUREMENTS
    // -----------------------------------------------------

    override fun syncMeasurementRecords(token: String, request: List<SyncMeasurementRecordsRequestDTO>): Call<ApiResponse<Unit>> {
        return try {
            val rawJson = loadJsonFile("mocks/apiResponse.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Unit>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    /**
     * The same daily data is returned for every patient and every call.
     */
    override fun getDaily(token: String, patientId: String): Call<ApiResponse<DailyDTO>> {
        return try {
            val rawJson = loadJsonFile("mocks/getDaily.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<DailyDTO>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    // -----------------------------------------------------
    // PROFILE
    // -----------------------------------------------------

    /**
     * Simulates getPatientDetails request.
     *
     * @param patientId Patient ID.
     * @param token Authorization token.
     * @return Mocked [ApiResponse] with [PatientDTO].
     */
    override fun getPatientDetails(patientId: String, token: String): Call<ApiResponse<PatientDTO>> {
        // patientId is ignored, so every caller receives the same patient record from the asset.
        return try {
            val rawJson = loadJsonFile("mocks/getPatientDetails.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<PatientDTO>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    // -----------------------------------------------------
    // EXERCISE SUBMISSION
    // -----------------------------------------------------

    /**
     * Simulates exercise plan start tracking.
     *
     * @param patientId Patient ID.
     * @param token Authorization token.
     * @param request Exercise plan request.
     * @return Mocked [ApiResponse] with [Unit].
     */
    override fun startExercisePlan(patientId: String, token: String, request: ExerciseSubmissionDTO): Call<ApiResponse<Unit>> {
        // The four exercise calls read the same asset and ignore the request, so their results are
        // indistinguishable.
        return try {
            val rawJson = loadJsonFile("mocks/apiResponse.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Unit>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    /**
     * Simulates individual exercise start.
     *
     * @param patientId Patient ID.
     * @param token Authorization token.
     * @param request Exercise start request.
     * @return Mocked [ApiResponse] with [Unit].
     */
    override fun startExercise(patientId: String, token: String, request: ExerciseSubmissionDTO): Call<ApiResponse<Unit>> {
        return try {
            val rawJson = loadJsonFile("mocks/apiResponse.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Unit>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    /**
     * Simulates exercise finish tracking.
     *
     * @param patientId Patient ID.
     * @param token Authorization token.
     * @param request Exercise finish request.
     * @return Mocked [ApiResponse] with [Unit].
     */
    override fun finishExercise(patientId: String, token: String, request: ExerciseSubmissionDTO): Call<ApiResponse<Unit>> {
        return try {
            val rawJson = loadJsonFile("mocks/apiResponse.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Unit>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    /**
     * Simulates exercise plan finish tracking.
     *
     * @param patientId Patient ID.
     * @param token Authorization token.
     * @param request Exercise plan finish request.
     * @return Mocked [ApiResponse] with [Unit].
     */
    override fun finishExercisePlan(patientId: String, token: String, request: ExerciseSubmissionDTO): Call<ApiResponse<Unit>> {
        return try {
            val rawJson = loadJsonFile("mocks/apiResponse.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Unit>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    // -----------------------------------------------------
    // LOGS
    // -----------------------------------------------------

    /**
     * Simulates the sending of log events.
     *
     * @param token Authorization token.
     * @param logs List of [LogRequestDTO] objects.
     * @return Mocked [ApiResponse] with [Unit].
     */
    override fun sendLogs(token: String, logs: List<LogRequestDTO>): Call<ApiResponse<Unit>> {
        return try {
            val rawJson = loadJsonFile("mocks/apiResponse.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Unit>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    // -----------------------------------------------------
    // QUESTIONNAIRE
    // -----------------------------------------------------

    /**
     * Simulates submission of a questionnaire.
     *
     * @param token Authorization token.
     * @param patientId Patient ID.
     * @param request Questionnaire submission payload.
     * @return Mocked [ApiResponse] with [Unit].
     */
    override fun submitQuestionnaire(token: String, patientId: String, request: QuestionnaireSubmissionRequestDTO): Call<ApiResponse<Unit>> {
        return try {
            val rawJson = loadJsonFile("mocks/apiResponse.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Unit>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    /**
     * operatingSystem, environment and token are ignored, so the result does not vary with them.
     */
    override fun getLastAppVersion(operatingSystem: String, environment: String, token: String): Call<ApiResponse<String>> {
        return try {
            val rawJson = loadJsonFile("mocks/getAppVersion.json")

            // Status and the other envelope fields come from the asset. Only data is replaced
            // below, so the asset's own data value never reaches the caller.
            val mockApiresponse = JsonHelper.fromJson<ApiResponse<String>>(rawJson)

            // Report the installed version as the latest one
            val updateApiReponse = mockApiresponse.copy(
                data = SmartphoneInfoHelper.getAppVersion(context)
            )

            // A failure inside SmartphoneInfoHelper.getAppVersion is caught below as well and
            // reported as a 500.
            MockCall.successResponse(updateApiReponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    // -----------------------------------------------------
    // VALIDATION UTILS
    // -----------------------------------------------------

    /**
     * Validates if the incoming credentials match the mock login request data, ignoring device and app version.
     *
     * @param patient The incoming [PatientCredentials] object to validate.
     * @return True if the credentials match, otherwise false.
     */
    fun validatePatientData(patient: PatientCredentials): Boolean {
        // The asset is read and parsed on every call, and unlike the endpoints, nothing here
        // catches errors. A missing or malformed loginRequest.json throws to the caller.
        val loginRequest = loadJsonFile("mocks/loginRequest.json")
        // device and appVersion are copied from the input, so a login from any device or app
        // version can match. Every other field must equal the asset exactly.
        val mockPatientData = JsonHelper.fromJson<PatientCredentials>(loginRequest)
            .copy(device = patient.device, appVersion = patient.appVersion)
        // The comparison is computed twice, once for the log and once for the result. Both use the
        // same two values, so they agree.
        logInfo("mockAPI - credentials match: " + (patient == mockPatientData))
        return patient == mockPatientData
    }

    override fun pushNotificationStatus(token: String, patientId: String, request: PushNotificationRequestDTO): Call<ApiResponse<Boolean>> {
        return try {
            val rawJson = loadJsonFile("mocks/pushNotificationStatusResponse.json")
            val apiResponse = JsonHelper.fromJson<ApiResponse<Boolean>>(rawJson)
            MockCall.successResponse(apiResponse)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

    /**
     * No asset is read, and url, sasToken and events are ignored. The result is a success with
     * Unit unless MockCall itself throws.
     */
    override fun postEventHub(url: String, sasToken: String, events: RequestBody): Call<Unit> {
        return try {
            MockCall.successResponse(Unit)
        } catch (e: Exception) {
            MockCall.errorResponse(500, "Mock data error: ${e.message}")
        }
    }

}
