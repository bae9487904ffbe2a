/*
 * Models a nested question whose answer option list can be reassigned.
 */
package com.example.apputente.data.models.local.questionnaireData

data class SubQuestion(
    val id: Int,
    val questionText: String,
    var listAnswer: List<Answer>
)
