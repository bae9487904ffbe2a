/*
 * Bundles questionnaire and patient ids, both strings, with a nullable date and a nullable list of
 * answers.
 */
package com.example.apputente.data.models.local.questionnaireData

data class QuestionnaireSubmissionRequestDTO(
    val questionnaireId: String,
    val patientId: String,
    val answerDate: String?,
    val questionnaireAnswerContent: List<QuestionnaireAnswerContentDTO>?
)
