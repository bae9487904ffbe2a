/*
 * Declares the care server's endpoints for Retrofit: each method returns an unstarted Call that
 * APIManager awaits with awaitResponse. Most answers arrive in the ApiResponse envelope with the
 * payload in data. getAppToken and refreshTokens come back without the envelope, and postEventHub
 * returns no body. Ids travel in path segments, which Retrofit URL-encodes, and request objects
 * travel as bodies. getAppToken and refreshTokens carry no header, so they work before a user
 * token exists.
 */
package com.example.apputente.common.services.api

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
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * The care server's endpoints, relative to the base URL that NetworkModule gives Retrofit. Each
 * path starts with the name of its method; the tokens travel in the Authorization header.
 */
interface APIService {

    /**
     * No Authorization header: the device id and app version in the body are all the server gets
     * before it issues the app token.
     */
    @POST("getAppToken")
    fun getAppToken(@Body request: SignInRequest): Call<TokenAuthDTO>

    /**
     * Takes the app token, not a user token; the data is the login answer with its process id.
     */
    @POST("loginUser")
    fun loginUser(@Header("Authorization") token: String, @Body request: PatientCredentials): Call<ApiResponse<LoginResponseDTO>>

    /**
     * Also sent with the app token; on success the data holds the patient's tokens and id.
     */
    @POST("confirmSMSCode")
    fun confirmSMSCode(@Header("Authorization") token: String, @Body request: SMSCodeRequestDTO): Call<ApiResponse<SMSCodeResponseDTO>>

    /**
     * Carries no header and returns a bare DTO instead of the envelope, so callers read the tokens
     * straight from the body.
     */
    @POST("refreshTokens")
    fun refreshTokens(@Body request: RefreshTokenRequestDTO): Call<RefreshTokenResponseDTO>

    /**
     * The path segment is named snsNumber, but APIManager fills it with the stored patient id.
     */
    @GET("getNotifications/{snsNumber}")
    fun getNotifications(@Header("Authorization") token: String, @Path("snsNumber") snsNumber: String): Call<ApiResponse<List<NotificationResponseDTO>>>

    /**
     * PUT marks one notification read; both ids go in the path.
     */
    @PUT("readNotification/{snsNumber}/{notificationUserId}")
    fun readNotification(@Header("Authorization") token: String, @Path("snsNumber") snsNumber: String, @Path("notificationUserId") notificationUserId: String): Call<ApiResponse<Boolean>>

    /**
     * DELETE with the same two segments as readNotification; the data reports the outcome as a
     * Boolean.
     */
    @DELETE("deleteNotification/{patientId}/{notificationUserId}")
    fun deleteNotification(@Header("Authorization") token: String, @Path("patientId") patientId: String, @Path("notificationUserId") notificationUserId: String): Call<ApiResponse<Boolean>>

    @GET("getLiveUrl/{patientId}")
    fun getLiveUrl(@Header("Authorization") token: String, @Path("patientId") patientId: String): Call<ApiResponse<String>>

    @POST("signOut")
    fun signOut(@Header("Authorization") token: String, @Body request: SignOutRequest): Call<ApiResponse<String>>

    /**
     * The patient id comes before the token here, unlike most endpoints; both are Strings, so
     * swapped arguments would still compile.
     */
    @POST("pairDevice/{patientId}")
    fun pairDevice(@Path("patientId") patientId: String, @Header("Authorization") token: String, @Body request: DevicePairRequestDTO): Call<ApiResponse<Unit>>

    @POST("unpairDevice/{patientId}")
    fun unpairDevice(@Path("patientId") patientId: String, @Header("Authorization") token: String, @Body request: DeviceUnpairDTO): Call<ApiResponse<Unit>>

    /**
     * The patient id travels in the body, not the path.
     */
    @POST("registerSmartphone")
    fun registerSmartphone(@Header("Authorization") token: String, @Body request: RegisterSmartphoneRequestDTO): Call<ApiResponse<Boolean>>

    @GET("getPrograms/{patientId}")
    fun getPrograms(@Header("Authorization") token: String, @Path("patientId") patientId: String): Call<ApiResponse<List<ProgramResponseDTO>>>

    @GET("getEducationlContents/{patientId}")
    fun getEducationlContents(@Header("Authorization") token: String, @Path("patientId") patientId: String): Call<ApiResponse<List<EducationalPlanResponseDTO>>>

    @POST("submitEducationlContent")
    fun submitEducationlContent(@Header("Authorization") token: String, @Body request: EducationalContentRequest): Call<ApiResponse<Unit>>

    /**
     * One POST carries the whole list of records.
     */
    @POST("syncMeasurementRecords")
    fun syncMeasurementRecords(@Header("Authorization") token: String, @Body request: List<SyncMeasurementRecordsRequestDTO>): Call<ApiResponse<Unit>>

    @GET("getDaily/{patientId}")
    fun getDaily(@Header("Authorization") token: String, @Path("patientId") patientId: String): Call<ApiResponse<DailyDTO>>

    /**
     * The id comes before the token here, as in pairDevice.
     */
    @GET("getPatientDetails/{patientId}")
    fun getPatientDetails(@Path("patientId") patientId: String, @Header("Authorization") token: String): Call<ApiResponse<PatientDTO>>

    /**
     * The four exercise endpoints share this shape and body type; only the path differs.
     */
    @POST("startExercisePlan/{patientId}")
    fun startExercisePlan(@Path("patientId") patientId: String, @Header("Authorization") token: String, @Body request: ExerciseSubmissionDTO): Call<ApiResponse<Unit>>

    @POST("startExercise/{patientId}")
    fun startExercise(@Path("patientId") patientId: String, @Header("Authorization") token: String, @Body request: ExerciseSubmissionDTO): Call<ApiResponse<Unit>>

    @POST("finishExercise/{patientId}")
    fun finishExercise(@Path("patientId") patientId: String, @Header("Authorization") token: String, @Body request: ExerciseSubmissionDTO): Call<ApiResponse<Unit>>

    @POST("finishExercisePlan/{patientId}")
    fun finishExercisePlan(@Path("patientId") patientId: String, @Header("Authorization") token: String, @Body request: ExerciseSubmissionDTO): Call<ApiResponse<Unit>>

    /**
     * The whole list of logs goes in one body.
     */
    @POST("sendLogs")
    fun sendLogs(@Header("Authorization") token: String, @Body logs: List<LogRequestDTO>): Call<ApiResponse<Unit>>

    /**
     * The token comes first and then the id, as in getNotifications.
     */
    @POST("submitQuestionnaire/{patientId}")
    fun submitQuestionnaire(@Header("Authorization") token: String, @Path("patientId") patientId: String, @Body request: QuestionnaireSubmissionRequestDTO): Call<ApiResponse<Unit>>

    /**
     * APIManager fills the two path segments with "ANDROID" and the build flavour, and sends the
     * app token.
     */
    @GET("getLastAppVersion/{operatingSystem}/{environment}")
    fun getLastAppVersion(@Path("operatingSystem") operatingSystem: String, @Path("environment") environment: String, @Header("Authorization") token: String): Call<ApiResponse<String>>

    /**
     * PUT with the device id, push token and switch state in the body.
     */
    @PUT("pushNotificationStatus/{patientId}")
    fun pushNotificationStatus(@Header("Authorization") token: String, @Path("patientId") patientId: String, @Body request: PushNotificationRequestDTO): Call<ApiResponse<Boolean>>

    /** The event hub's address is whole in url (a relative one resolves under the base URL). */
    @POST
    fun postEventHub(@Url url: String, @Header("Authorization") sasToken: String, @Body events: RequestBody): Call<Unit>
}
