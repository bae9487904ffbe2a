/*
 * Wraps apiManager.submitQuestionnaire so that sendExerciseAttempt can pass it to retryHandler as
 * its apiCall, returning the raw Retrofit response for that handler to judge.
 */
package com.example.apputente.presentation.viewmodel.exercise

import com.example.apputente.common.services.api.ApiResponse
import com.example.apputente.data.models.local.questionnaireData.QuestionnaireSubmissionRequestDTO
import retrofit2.Response

internal suspend fun ExerciseSessionResumeViewModel.submitQuestionnaireRequest(
    requestDTO: QuestionnaireSubmissionRequestDTO,
): Response<ApiResponse<Unit>> {
    return apiManager.submitQuestionnaire(requestDTO)
}
