/*
 * Loads the patient's daily data through the view model's retry handler. Each attempt builds a
 * DailyRequest and invokes it. A success goes to DailySuccess, and failures go to ErrorHandler and
 * the log. Nothing runs when the patient id is null.
 */
package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler

class DailyFetch(
    private val model: TodayProgramViewModel,
) {

    suspend fun run(
        patientId: String?
    ) {

        // The non-null id is captured as it and passed into every DailyRequest the apiCall lambda
        // creates.
        patientId?.let {
            // Retry repeatedly if needed
            model.retryHandler.executeWithRetry(
                apiCall = {
                    // Call the daily API: a request to fetch daily data
                    DailyRequest(
                        model,
                        it
                    )()
                },
                onSuccess = { dailyResponse ->
                    DailySuccess(model).onSuccess(dailyResponse)
                },
                onError = { apiResponseErrorEnum ->
                    // Handle BAD_REQUEST errors
                    if (apiResponseErrorEnum == APIResponseEnum.BADREQUEST) {
                        // Both branches make the same handleApiError call; only the logged message
                        // separates BADREQUEST from other errors.
                        ErrorHandler.handleApiError(
                            apiResponseErrorEnum,
                            model
                        )
                        logError(
                            "TodayProgramViewModel - getDailyCallAPIs - Bad Request calling API. $apiResponseErrorEnum"
                        )
                    } else {
                        // Any error other than BADREQUEST lands here; running out of retries
                        // instead reports GLOBALERROR.
                        ErrorHandler.handleApiError(
                            apiResponseErrorEnum,
                            model
                        )
                        logError(
                            "TodayProgramViewModel - getDailyCallAPIs - Error calling API: $apiResponseErrorEnum"
                        )
                    }
                },
                onMaxRetriesReached = {
                    logError("TodayProgramViewModel - getDailyCallAPIs - Max tries reached")
                    ErrorHandler.handleApiError(APIResponseEnum.GLOBALERROR, model)
                }
            )
        }
    }
}
