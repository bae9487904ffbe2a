/*
 * Holds an operator with a float value, plus an optional logical operator and sequence number.
 */
package com.example.apputente.data.models.dto.programsInformation

data class ParentQuestionConditionsDTO(
    val operator : String,
    val value: Float,
    val logicalOperator: String?,
    val sequenceNumber: Int?
)
