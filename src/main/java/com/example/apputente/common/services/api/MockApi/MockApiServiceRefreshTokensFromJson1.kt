/*
 * Gson TypeToken for RefreshTokenResponseDTO, a plain type with no ApiResponse wrapper.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.data.models.dto.authentication.RefreshTokenResponseDTO
import com.google.gson.reflect.TypeToken

class MockApiServiceRefreshTokensFromJson1  : TypeToken<RefreshTokenResponseDTO> ()
