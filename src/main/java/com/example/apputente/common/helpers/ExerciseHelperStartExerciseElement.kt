/*
 * Sends the start of one exercise within a prescription to the API, stamped with the current time,
 * through the retry handler. Success is only logged. A reported error code, or running out of
 * retries, is passed to ErrorHandler together with the view model so the failure can be shown.
 */
package com.example.apputente.common.helpers

import android.os.Build
import androidx.annotation.RequiresApi
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.presentation.viewmodel.BaseViewModel
import java.time.Instant
import java.time.format.DateTimeFormatter

/**
 * Needs API 26 or higher because it uses java.time.
 */
@RequiresApi(Build.VERSION_CODES.O)
internal suspend fun startExerciseElementRetry(
    encodedIdPrescription: String,
    encodedIdExercise: String,
    retryHandler: RetryHandler, apiManager: APIManager, viewModel: BaseViewModel
) {
    logInfo("ExerciseHelper - starExercise - Initialize API call $encodedIdPrescription|| $encodedIdExercise ")
    // The timestamp is taken once, before any attempt, so every retry sends the same start time.
    val startDateTimeString: String = Instant.now().toString()
    val startDateTime =
        String.format(
            startDateTimeString, DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        )
    // Exhausted retries are reported as GLOBALERROR, not as the last error code received.
    retryHandler.executeWithRetry(
        apiCall = {
            startExerciseRequest(encodedIdPrescription, encodedIdExercise, startDateTime, apiManager)
        },
        onSuccess = { response ->
            logStartExerciseSuccess(Unit)
        },
        onError = { errorCode ->
            logError("ExerciseHelper - starExercise - Error failed: $errorCode")
            ErrorHandler.handleApiError(errorCode, viewModel)
        },
        onMaxRetriesReached = {
            logError("ExerciseHelper - starExercise - Max retries reached")
            ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, viewModel)
        }
    )
}
