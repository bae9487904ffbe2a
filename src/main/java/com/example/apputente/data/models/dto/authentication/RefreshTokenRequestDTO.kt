/*
 * Carries a token and a refresh token, and either may be null.
 */
package com.example.apputente.data.models.dto.authentication

data class RefreshTokenRequestDTO(val token: String?, val refreshToken: String?)
