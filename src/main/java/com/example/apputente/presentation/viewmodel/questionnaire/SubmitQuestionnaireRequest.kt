package com.example.apputente.presentation.viewmodel.questionnaire

import com.example.apputente.data.models.local.questionnaireData.QuestionnaireSubmissionRequestDTO

/**
 * Sends the questionnaire result DTO to the server via API.
 *
 * @param dto The questionnaire result to submit
 */

internal suspend fun QuestionnaireResultViewModel.submitQuestionnaireRequest(
    dto: QuestionnaireSubmissionRequestDTO
) = apiManager.submitQuestionnaire(dto)
