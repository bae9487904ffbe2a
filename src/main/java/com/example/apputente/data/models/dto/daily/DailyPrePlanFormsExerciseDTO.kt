package com.example.apputente.data.models.dto.daily

/**
 * Representa um template de formulário/questionário associado a um período
 * do plano diário.
 * O campo [formTemplateContent] contém a estrutura dos questionários.
 */
data class DailyPrePlanFormsExerciseDTO(
    val periodCode: String,
    val templateId: String,

    /** Nome do template do formulário. */
    val name: String,

    /** Código do template do formulário. */
    val code: String?=null,

    /** Descrição do template. */
    val description: String,

    /** Lista que contém a estrutura de cada questionário dentro do formulário. */
    val formTemplateContent: List<DailyFormTemplateContentDTO>
)
