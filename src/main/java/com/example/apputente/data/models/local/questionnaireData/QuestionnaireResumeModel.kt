/*
 * Groups a questionnaire's id, name, type, date and hour strings, a nullable score and its
 * questions.
 */
package com.example.apputente.data.models.local.questionnaireData

data class QuestionnaireResumeModel(
    val id: Int,
    val questionnaireName: String,
    val type: String,
    val date: String,
    val hour: String,
    val score: Int?,
    val listQuestion: List<Question>
)
