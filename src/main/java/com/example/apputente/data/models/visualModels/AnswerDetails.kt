/*
 * Immutable holder pairing an answer code with full and short descriptions.
 */
package com.example.apputente.data.models.visualModels

data class AnswerDetails(
    val code: String,
    val description: String,
    val shortDescription: String
)
