/*
 * Gson TypeToken that keeps ApiResponse<List<EducationalPlanResponseDTO>> at runtime, since the
 * nested list type would otherwise be erased.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.educationalContents.EducationalPlanResponseDTO
import com.google.gson.reflect.TypeToken

class MockApiServiceGetEducationlContentsFromJson1 : TypeToken<ApiResponse<List<EducationalPlanResponseDTO>>>()
