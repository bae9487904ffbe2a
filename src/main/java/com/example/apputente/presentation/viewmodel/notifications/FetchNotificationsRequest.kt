/*
 * Gives retryHandler the raw Retrofit response for the notifications list; no patient id or other
 * argument is sent.
 */
package com.example.apputente.presentation.viewmodel.notifications

import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.notifications.NotificationResponseDTO
import retrofit2.Response

internal suspend fun NotificationsSharedViewModel.fetchNotificationsRequest(): Response<ApiResponse<List<NotificationResponseDTO>>> =
    apiManager.getNotifications()
