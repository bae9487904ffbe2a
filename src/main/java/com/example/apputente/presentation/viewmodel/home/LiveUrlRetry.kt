/*
 * Runs LiveUrlRequest through the view model's retry handler and hands results to
 * LiveUrlSuccess.onSuccess. Failed attempts and exhausted retries are only logged here, and no
 * error is passed to ErrorHandler.
 */
package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.common.configuration.extensions.logError

internal class LiveUrlRetry(private val viewModel: TodayProgramViewModel) {
   suspend operator fun invoke() {
        viewModel.retryHandler.executeWithRetry(
            apiCall = LiveUrlRequest(viewModel)::run,
            onSuccess = LiveUrlSuccess(viewModel)::onSuccess,
            onError = { error ->
                logError("TodayProgramViewModel - getLiveUrl - API Error: $error")
            },
            onMaxRetriesReached = {
                logError("TodayProgramViewModel - getLiveUrl - Max retries reached")
            }
        )
    }
}
