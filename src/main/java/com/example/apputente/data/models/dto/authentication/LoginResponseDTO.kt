/*
 * Login reply with a success flag, an optional processId and optional messages.
 */
package com.example.apputente.data.models.dto.authentication

import com.example.apputente.common.services.api.Message

data class LoginResponseDTO(val processId: String?, val success: Boolean, val messages: List<Message>?)
