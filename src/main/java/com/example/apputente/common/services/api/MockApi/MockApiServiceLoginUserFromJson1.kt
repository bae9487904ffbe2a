/*
 * Gson TypeToken that keeps the generic type ApiResponse<LoginResponseDTO> available at runtime
 * for JSON parsing.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.authentication.LoginResponseDTO
import com.google.gson.reflect.TypeToken

class MockApiServiceLoginUserFromJson1 : TypeToken<ApiResponse<LoginResponseDTO>>()
