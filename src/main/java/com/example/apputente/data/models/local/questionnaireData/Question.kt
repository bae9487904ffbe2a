/*
 * Models a question with its answer options; the subquestion list and the subquestion answer stay
 * reassignable.
 */
package com.example.apputente.data.models.local.questionnaireData

data class Question(
    val id: Int,
    val questionNumber: String?,
    val questionText: String,
    val listAnswer: List<Answer>,
    var listSubQuestion: List<SubQuestion>? = null,
    var subQuestionAnswer: String? = null
)
