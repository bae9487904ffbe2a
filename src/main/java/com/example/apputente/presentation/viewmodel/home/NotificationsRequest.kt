/*
 * Supplies the raw Retrofit response holding the notifications list from the view model's API
 * manager, for use as the retry handler's API call.
 */
package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.notifications.NotificationResponseDTO
import retrofit2.Response

internal class NotificationsRequest(private val viewModel: TodayProgramViewModel) {
    suspend operator fun invoke(): Response<ApiResponse<List<NotificationResponseDTO>>> {
        return viewModel.apiManager.getNotifications()
    }
}
