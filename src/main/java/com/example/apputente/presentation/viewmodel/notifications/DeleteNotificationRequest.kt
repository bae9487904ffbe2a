/*
 * Sends the delete call for the selected notification's id; selectedNotification must be non-null
 * when called.
 */
package com.example.apputente.presentation.viewmodel.notifications

import com.example.apputente.common.services.api.ApiResponse
import retrofit2.Response

internal suspend fun NotificationsSharedViewModel.deleteNotificationRequest(): Response<ApiResponse<Boolean>> =
    apiManager.deleteNotification(selectedNotification!!.id)
