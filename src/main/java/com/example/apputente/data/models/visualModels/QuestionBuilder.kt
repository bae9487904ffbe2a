/*
 * Mutable question data with a default for every field, so an instance can start empty and be
 * filled one property at a time.
 */
package com.example.apputente.data.models.visualModels

data class QuestionBuilder(
    var id: String = "",
    var description: String? = null,
    var question: String = "",
    var instructions: String? =null,
    var subQuestions : List<QuestionVisualModel> = emptyList(),
    var showConditions: List<ShowCondition> = emptyList(),
    var questionNumber: String? = null,
    var order : Int = 0
)
