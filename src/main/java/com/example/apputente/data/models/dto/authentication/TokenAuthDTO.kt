/*
 * Holds a token bundle whose expiresIn is a String, unlike the Int in SMSCodeResponseDTO.
 */
package com.example.apputente.data.models.dto.authentication

data class TokenAuthDTO(
    val accessToken: String,
    val expiresIn: String,
    val refreshToken: String,
    val userId: String
)
