/*
 * Sends an access code together with patient number, device, app version and processId, and none
 * of them may be null.
 */
package com.example.apputente.data.models.dto.authentication

data class SMSCodeRequestDTO(
    val patientNumber: String,
    val device: String,
    val appVersion: String,
    val processId: String,
    val accessCode: String
)
