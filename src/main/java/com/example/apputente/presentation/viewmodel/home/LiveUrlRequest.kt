/*
 * Logs the call, then returns the API manager's live URL response as is; the caller must check its
 * status and body.
 */
package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.services.api.ApiResponse
import retrofit2.Response

class LiveUrlRequest(
    private val model: TodayProgramViewModel,
) {

    suspend fun run(): Response<ApiResponse<String>> {
        logInfo("TodayProgramViewModel - getLiveUrl - Calling API")
        return model.apiManager.getLiveUrl()
    }
}
