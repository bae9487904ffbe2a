/*
 * Requests the live URL, returning the raw Retrofit response whose body wraps a String.
 */
package com.example.apputente.presentation.viewmodel.notifications

import com.example.apputente.common.services.api.ApiResponse
import retrofit2.Response

internal suspend fun NotificationsSharedViewModel.getLiveUrlRequest(): Response<ApiResponse<String>> =
    apiManager.getLiveUrl()
