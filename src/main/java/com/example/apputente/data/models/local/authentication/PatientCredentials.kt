/*
 * Bundles a patient's number, birth date and phone number with device and app version.
 */
package com.example.apputente.data.models.local.authentication

import kotlinx.serialization.Serializable

/**
 * Lets kotlinx.serialization encode and decode these credentials.
 */
@Serializable
data class PatientCredentials(
    val patientNumber: String,
    val device: String,
    val appVersion: String,
    val birthDate: String,
    val phoneNumber: String)
