/*
 * Gson TypeToken that keeps ApiResponse<List<ProgramResponseDTO>> at runtime, so each list element
 * parses as that type.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.programsInformation.ProgramResponseDTO
import com.google.gson.reflect.TypeToken

class MockApiServiceGetProgramsFromJson1 : TypeToken<ApiResponse<List<ProgramResponseDTO>>> ()
