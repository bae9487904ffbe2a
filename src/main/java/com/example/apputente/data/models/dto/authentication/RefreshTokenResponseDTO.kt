/*
 * Reply with new tokens and a userId, where patientId defaults to null if not given.
 */
package com.example.apputente.data.models.dto.authentication

data class RefreshTokenResponseDTO(val accessToken: String, val refreshToken: String, val userId: String, val patientId: String? = null)
