/*
 * Gson TypeToken that keeps ApiResponse<List<NotificationResponseDTO>> at runtime, so the list
 * elements parse as that type.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.notifications.NotificationResponseDTO
import com.google.gson.reflect.TypeToken

class MockApiServiceGetNotificationsFromJson1 : TypeToken<ApiResponse<List<NotificationResponseDTO>>>()
