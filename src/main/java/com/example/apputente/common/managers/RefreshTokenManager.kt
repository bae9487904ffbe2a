/*
 * Exchanges the stored user access and refresh tokens for a new pair through the API and writes
 * that pair back into secure session storage. The one suspend method reads both tokens from
 * SessionManager, sends them through APIManager, and turns a non-successful response into a failed
 * Result. A successful response with an empty body throws IllegalStateException instead of
 * returning a failure.
 */
package com.example.apputente.common.managers

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.session.SessionManager
import com.example.apputente.data.models.dto.authentication.RefreshTokenRequestDTO
import com.example.apputente.data.models.dto.authentication.RefreshTokenResponseDTO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RefreshTokenManager @Inject constructor(
    private val apiManager: APIManager,
    private val sessionManager: SessionManager) {

    suspend fun refreshTokenAndCallAPIs(): Result<RefreshTokenResponseDTO> {
        // get user tokens from Session
        val userToken = sessionManager.getSecurePreference("user_token", String::class.java)
        val userRefreshToken = sessionManager.getSecurePreference("user_refresh_token", String::class.java)

        val refreshTokenRequestDTO = RefreshTokenRequestDTO(userToken, userRefreshToken)
        val response = apiManager.refreshTokens(refreshTokenRequestDTO)

        // check request result
        if (!response.isSuccessful()) {
            logError("RefreshTokenManager - API call failed with code: " + response.code())
            // The failure's message is only the status code as text, for example "401".
            return Result.failure(java.lang.Exception(response.code().toString()))
        }

        // retrieve result
        val refreshTokenResponseDTO: RefreshTokenResponseDTO =
            response.body() ?: throw IllegalStateException("RefreshTokenManager - Empty response from API")

        sessionManager.saveSecurePreference("app_token", refreshTokenResponseDTO.accessToken)
        sessionManager.saveSecurePreference("app_refresh_token", refreshTokenResponseDTO.refreshToken)
        // The same new pair is also saved under the user_ keys, which the next call reads, so a
        // later refresh sends the latest tokens.
        sessionManager.saveSecurePreference("user_token", refreshTokenResponseDTO.accessToken)
        sessionManager.saveSecurePreference("user_refresh_token", refreshTokenResponseDTO.refreshToken)

        logInfo("RefreshTokenManager - User tokens refreshed")
        return Result.success(refreshTokenResponseDTO)
    }
}
