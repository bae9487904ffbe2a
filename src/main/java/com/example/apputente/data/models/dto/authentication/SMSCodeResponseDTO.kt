/*
 * Reply to an SMS-code request that combines patient details, a success flag, messages and token
 * data.
 */
package com.example.apputente.data.models.dto.authentication

import com.example.apputente.common.services.api.Message

/**
 * Every field is nullable, including success and expiresIn.
 */
data class SMSCodeResponseDTO(
    val patientId: String?,
    val sns: String?,
    val nif: String?,
    val fullName: String?,
    val birthDate: String?,
    val displayName: String?,
    val success: Boolean?,
    val messages: List<Message>?,
    val accessToken: String?,
    val expiresIn: Int?,
    val refreshToken: String?,
    val userId: String?
)
