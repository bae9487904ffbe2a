/*
 * Holds a daily questionnaire's code together with the questions it contains.
 */
package com.example.apputente.data.models.dto.daily

import com.example.apputente.data.models.dto.programsInformation.QuestionResponseDTO

data class DailyQuestionnaireDetailsDTO(
    val code: String,
    val questions: List<QuestionResponseDTO>
)
