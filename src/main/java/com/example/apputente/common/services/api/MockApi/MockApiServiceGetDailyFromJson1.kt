/*
 * Gson TypeToken that keeps the generic type ApiResponse<DailyDTO> at runtime for JSON parsing.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.daily.DailyDTO
import com.google.gson.reflect.TypeToken

class MockApiServiceGetDailyFromJson1 : TypeToken<ApiResponse<DailyDTO>>()
