/*
 * Carries a patient's profile as data in which every field is nullable, the birth date is kept as
 * a string and programs form an optional list.
 */
package com.example.apputente.data.models.dto.profile

data class PatientDTO (
    val id: String?,
    val number: Long?,
    val name: String?,
    val birthDate: String?,
    val email: String?,
    val contactNumber: String?,
    val addressStreet: String?,
    val addressCity: String?,
    val addressPostalCode: String?,
    val addressPostalCodeSequence: String?,
    val countryBirth: String?,
    val programs: List<PatientProgramDTO>?
)
