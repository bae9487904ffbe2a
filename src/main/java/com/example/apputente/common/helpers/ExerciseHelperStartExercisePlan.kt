/*
 * Starts an exercise plan for the current patient through the retry handler and reports the
 * outcome in a caller-owned Ref.BooleanRef instead of a return value. A missing prescription id
 * fails at once. Otherwise the call waits two seconds, takes one timestamp and sends it in an
 * ExerciseSubmissionDTO on each attempt. On success the start is also saved on a separate IO
 * coroutine. Every failure path goes to ErrorHandler and leaves the flag false.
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
import com.example.apputente.data.models.dto.exercise.ExerciseSubmissionDTO
import com.example.apputente.presentation.viewmodel.BaseViewModel
import java.time.Instant
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@RequiresApi(Build.VERSION_CODES.O)
internal suspend fun startExercisePlanRetry(
    encodedIdPrescription: String?,
    retryHandler: RetryHandler, apiManager: APIManager,
    startExercisePlanResponse: Ref.BooleanRef, viewModel: BaseViewModel
) {
    logInfo("ExerciseHelper - startExercisePlan - Initialize API call $encodedIdPrescription")
    // A null id is treated as a global error, and the flag is set to false before returning so the
    // caller reads a failure.
    if (encodedIdPrescription == null) {
        logError("ExerciseHelper - startExercisePlan - Missing prescription id")
        ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, viewModel)
        startExercisePlanResponse.element = false
        return
    }
    // Suspends two seconds before the first attempt and is reached only with a non-null id.
    delay(2000)

    // Captured once after the delay, so all retries share the same submission time.
    val startDateTimeString = Instant.now().toString()
    // The background save is not awaited, so the flag becomes true before saveStartExercisePlan
    // finishes, and that coroutine is not cancelled along with the caller.
    retryHandler.executeWithRetry(
        apiCall = {
            logInfo("ExerciseHelper - startExercisePlan - Attempting API Call $startDateTimeString")
            val exerciseSubmissionDTO: ExerciseSubmissionDTO? = if (encodedIdPrescription != null) {
                ExerciseSubmissionDTO(encodedIdPrescription, submissionDateTime = startDateTimeString)
            } else {
                null
            }
            apiManager.startExercisePlan(ExerciseHelper.patient?.patientId, exerciseSubmissionDTO!!)
        },
        onSuccess = { response ->
            logInfo("ExerciseHelper - startExercisePlan - Success: $response")
            // Record the started exercise plan in the background
            CoroutineScope(Dispatchers.IO).launch { saveStartExercisePlan(encodedIdPrescription) }
            startExercisePlanResponse.element = true
        },
        onError = { errorCode ->
            logError("ExerciseHelper - startExercisePlan - Error: $errorCode")

            ErrorHandler.handleApiError(errorCode, viewModel)
            startExercisePlanResponse.element = false
        },
        onMaxRetriesReached = {
            logError("ExerciseHelper - startExercisePlan - Max retries reached")
            ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, viewModel)
            startExercisePlanResponse.element = false
        }
    )
}
