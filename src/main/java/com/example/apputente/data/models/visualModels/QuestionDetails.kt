/*
 * Question code and descriptions, with optional instructions, title and input text.
 */
package com.example.apputente.data.models.visualModels

data class QuestionDetails(
    val code: String,
    val description: String,
    val shortDescription: String,
    val instructions: String?,
    val title: String?,
    val inputText: String?
)
