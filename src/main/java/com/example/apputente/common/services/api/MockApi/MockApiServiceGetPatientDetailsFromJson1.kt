/*
 * Gson TypeToken that keeps the generic type ApiResponse<PatientDTO> available at runtime for JSON
 * parsing.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.profile.PatientDTO
import com.google.gson.reflect.TypeToken

class MockApiServiceGetPatientDetailsFromJson1 : TypeToken<ApiResponse<PatientDTO>> ()
