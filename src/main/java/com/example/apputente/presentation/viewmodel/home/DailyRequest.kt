package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.dto.daily.DailyDTO
import retrofit2.Response

/**
 * Wraps one daily fetch for a fixed patient; each invoke sends a new request through apiManager.
 */
class DailyRequest(
    private val model: TodayProgramViewModel,
    private val patientId: String
) {

    /**
     * Fetches daily data via the ApiManager service.
     *
     * @return Response object containing the API response with daily data.
     */
    suspend operator fun invoke(): Response<ApiResponse<DailyDTO>> {
        return model.apiManager.getDaily(patientId)
    }
}
