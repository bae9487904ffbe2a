/*
 * Enumerates result categories: questionnaire, exercise, or history.
 */
package com.example.apputente.common.configuration.enums

enum class QuestionnaireResultEnum {
    QUESTIONNAIRE,
    EXERCISE,
    HISTORY
}
