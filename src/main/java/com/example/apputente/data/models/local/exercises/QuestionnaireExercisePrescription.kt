/*
 * Holds Questionnaire entries under one prescription id and type string.
 */
package com.example.apputente.data.models.local.exercises

data class QuestionnaireExercisePrescription(
    val id: Int,
    val type: String,
    val questionnaireList: List<Questionnaire>
)
