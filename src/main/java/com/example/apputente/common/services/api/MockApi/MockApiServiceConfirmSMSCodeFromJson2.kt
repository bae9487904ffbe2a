/*
 * Gson TypeToken subclass that keeps the full generic type ApiResponse<SMSCodeResponseDTO>, which
 * erasure would otherwise lose at runtime.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.authentication.SMSCodeResponseDTO
import com.google.gson.reflect.TypeToken

class MockApiServiceConfirmSMSCodeFromJson2 : TypeToken<ApiResponse<SMSCodeResponseDTO>> ()
