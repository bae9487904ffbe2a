/*
 * Holds one answer option: an id plus optional value and type text.
 */
package com.example.apputente.data.models.local.questionnaireData

data class Answer(
    val id: Int,
    val value: String? = null,
    val type: String? = null
)
