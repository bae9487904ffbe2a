/*
 * Forwards each preference and token call to a SessionManager, the process-wide singleton unless
 * another instance is passed in; that instance needs initializeSharedPreferences called first.
 */
package com.example.apputente.common.session

/**
 * A wrapper class for the SessionManager that provides methods for saving and retrieving preferences.
 */
class SessionManagerWrapper(private val sessionManager: SessionManager = SessionManager.getInstance()) {

    /**
     * The value is stored as Gson JSON in the encrypted preferences file.
     */
    fun saveSecurePreference(key: String, value: Any) {
        sessionManager.saveSecurePreference(key, value)
    }

    fun savePreference(key: String, value: String) {
        sessionManager.savePreference(key, value)
    }

    fun getPreference(key: String): String {
        return sessionManager.getPreference(key) ?: ""
    }

    /**
     * Null until a token is saved, and again after clearAndSetDefaultPreferences.
     */
    fun getAppToken(): String? {
        return sessionManager.getAppToken()
    }

    fun getUserToken(): String? {
        return sessionManager.getUserToken()
    }

    fun getPatientId(): String? {
        return sessionManager.getPatientId()
    }

    fun getFirebaseToken(): String? {
        return sessionManager.getFirebaseToken()
    }
}
