/*
 * Fetches the patient's notifications through the view model's retry handler, using
 * NotificationsRequest as the API call and NotificationsSuccess to apply the result. Errors on
 * single attempts are only logged. When retries run out, a global error goes to ErrorHandler along
 * with the view model.
 */
package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import kotlinx.coroutines.CoroutineScope

internal class FetchNotifications(
    private val patientId: String?,
    private val scope: CoroutineScope,
    private val viewModel: TodayProgramViewModel
) {
    suspend operator fun invoke() {
        // A null patientId skips the request and only logs. The id itself is logged but is not
        // passed to the request.
        patientId?.let { id ->
            logInfo("TodayProgramViewModel - fetchNotifications - Patient ID: $id")
            // The method references bind new request and success objects to this same view model,
            // so the success handler writes its flags back into it.
            viewModel.retryHandler.executeWithRetry(
                apiCall = NotificationsRequest(viewModel)::invoke,
                onSuccess = NotificationsSuccess(viewModel)::invoke,
                onError = { error ->
                    logError("TodayProgramViewModel - fetchNotifications - Error calling API: $error")
                },
                onMaxRetriesReached = {
                    logError("TodayProgramViewModel - fetchNotifications - Max tries reached trying to call API")
                    ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, viewModel)
                }
            )

        } ?: run {
            logError("TodayProgramViewModel - fetchNotifications - Patient ID is null")
        }
    }
}
