/*
 * Pairs a question id, kept as a string, with a nullable answer value.
 */
package com.example.apputente.data.models.local.questionnaireData

data class QuestionnaireAnswerContentDTO(
    val questionnaireQuestionId: String,
    val value: String?
)
