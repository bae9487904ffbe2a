/*
 * Holds one question and nests its answers and parent conditions as AnswerResponseDTO and
 * ParentQuestionConditionsDTO lists.
 */
package com.example.apputente.data.models.dto.programsInformation

/**
 * Only id and code are non-null; conditionedQuestions, parentQuestionConditions and
 * parentQuestionId have no defaults, so every constructor call must pass them.
 */
data class QuestionResponseDTO(
    val id: String,
    val code: String,
    val title: String ?= null,
    val defaultDescription: String ?= null,
    val additionalInformation: Any ?= null,
    val responseKeyType: String ?= null,
    val type: String ?= null,
    val order: Int ?= null,
    val questionNumber: String ?= null,
    val minValue: Int ?= null,
    val maxValue: Int ?= null,
    val conditionedQuestions: Any?,
    val answers: List<AnswerResponseDTO> ?= null,
    val parentQuestionConditions: List<ParentQuestionConditionsDTO>?,
    val parentQuestionId: String?
)
