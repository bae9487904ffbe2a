/*
 * Holds a medical condition's code with a full and a short description.
 */
package com.example.apputente.common.helpers

data class MedicalConditionCode(
    val code: String,
    val description: String,
    val shortDescription: String
)
