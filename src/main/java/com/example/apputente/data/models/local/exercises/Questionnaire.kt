/*
 * Describes one questionnaire by template id, type, name and period code, all strings.
 */
package com.example.apputente.data.models.local.exercises

data class Questionnaire(
    val templateId: String,
    val type: String,
    val name: String,
    val periodCode: String
)
