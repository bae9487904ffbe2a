/*
 * Holds a patient's initials, name and id number as plain strings.
 */
package com.example.apputente.data.models.local.home

data class PatientTopBarModel(
    val firstLastInitialName: String,
    val name: String,
    val idNumber: String,
)
