/*
 * Keeps a mock-mode switch and a mock user id in session preferences rather than in fields, so
 * every read goes back to SessionManagerWrapper. enableForUser and disable are the only ways to
 * change them, since both setters are private.
 */
package com.example.apputente.common.services.api.MockApi

import com.example.apputente.common.session.SessionManagerWrapper
import jakarta.inject.Singleton

@Singleton
class MockController(
    private val sessionManagerWrapper: SessionManagerWrapper
) {
    var mockEnabled: Boolean
        get() = sessionManagerWrapper.getPreference("mock_enabled") == "true"
        private set(value) = sessionManagerWrapper.savePreference("mock_enabled", value.toString())

    var currentMockUser: String?
        get() = if (mockEnabled) sessionManagerWrapper.getPreference("mock_user") else null
        private set(value) = sessionManagerWrapper.savePreference("mock_user", value.toString())

    fun enableForUser(userId: String) {
        mockEnabled = true
        currentMockUser = userId
    }

    fun disable() {
        mockEnabled = false
        currentMockUser = null
    }

    fun isMockEnabled(): Boolean = mockEnabled
    fun getMockUser(): String? = currentMockUser
}
