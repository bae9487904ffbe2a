/*
 * Holds one daily form template entry as an immutable value: its question text, data type, display
 * order, whether an answer is required, the answers offered, and links to a parent question or
 * content value it depends on.
 */
package com.example.apputente.data.models.dto.daily

import com.example.apputente.data.models.dto.programsInformation.AnswerResponseDTO
import com.example.apputente.data.models.dto.programsInformation.ParentQuestionConditionsDTO

/**
 * Fields typed Any? accept any value; only id, questionNumber, parentQuestionConditions and
 * parentQuestionId may otherwise be null.
 */
data class DailyFormTemplateContentDTO(
    val id: String?,
    val templateContentId: String,
    val templateId: String,
    val description: String,
    val dataType: String,
    val format: Any?,
    val dropdownDomain: String,
    val order: Long,
    val questionNumber: String?,
    val required: Boolean,
    val dependsOnContentId: Any?,
    val dependsOnContentValue: String,
    val templateControl: TemplateControl,
    val responseKeyType: String,
    val title: String,
    val instruction: String,
    val answers: List<AnswerResponseDTO>,
    val parentQuestionConditions: List<ParentQuestionConditionsDTO>?,
    val parentQuestionId: String?
)
