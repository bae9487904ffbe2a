package com.example.apputente.data.models.dto.devices

/**
 * DTO utilizado para registar um smartphone associado a um paciente.
 */
data class RegisterSmartphoneRequestDTO(
    val patientId: String,
    val appVersion: String,
    val operatingSystem: String,
    val operatingSystemVersion: String,
    val deviceIdentifier: String,
    val deviceModel: String,
    val pushChannel: String,
    val receivePushNotification: Boolean
)
