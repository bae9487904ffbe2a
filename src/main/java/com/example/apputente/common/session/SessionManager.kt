package com.example.apputente.common.session

import android.content.Context
import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

import com.example.apputente.common.configuration.enums.LogLevel
import com.example.apputente.data.application.ApplicationLoginStateEnum
import com.example.apputente.data.application.ApplicationRoomDatabase
import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Session Manager is a singleton class that manages the session data.
 * It provides methods to save, retrieve and delete secured or
 * non-secured preferences.
 */
class SessionManager private constructor() {
    /**
     * Every method below needs initializeSharedPreferences to have run first; otherwise these
     * lateinit fields throw UninitializedPropertyAccessException.
     */
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var encryptedEditor: SharedPreferences.Editor
    private lateinit var encryptedSharedPreferences: SharedPreferences

    fun initializeSharedPreferences(context: Context) {
        sharedPreferences = context.getSharedPreferences(
            "telemonit.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE
        )
        editor = sharedPreferences.edit()

        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        encryptedSharedPreferences = try {
            // Pull a new EncryptedSharedPreferences
            EncryptedSharedPreferences.create(
                context,
                "telemonit.PREFERENCE_ENCRYPTED_FILE_KEY",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // If the encrypted file cannot be opened, it is deleted and recreated empty, so every
            // secure value is lost; a failure on this second attempt propagates to the caller.
            context.deleteSharedPreferences("telemonit.PREFERENCE_ENCRYPTED_FILE_KEY")
            // Pull a new EncryptedSharedPreferences after deleting existing one
            EncryptedSharedPreferences.create(
                context,
                "telemonit.PREFERENCE_ENCRYPTED_FILE_KEY",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
        encryptedEditor = encryptedSharedPreferences.edit()
    }

    /**
     * Saves a non secured preference value.
     */
    fun savePreference(key: String, value: String) {
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Retrieves a non secured preference value.
     */
    fun getPreference(key: String): String {
        // The template keeps the result non-null; a missing key yields an empty string.
        return "${sharedPreferences.getString(key, "")}"
    }

    /**
     * Deletes a preference dato from SessionManager.
     */
    fun deletePreference(key: String) {
        editor.remove(key).apply()
    }

    /**
     * Saves a secure preference value.
     */
    fun saveSecurePreference(key: String, value: Any) {
        // Values are stored as JSON, so even a String is saved quoted and must be read back
        // through getSecurePreference, not a raw getString.
        val jsonObject = Gson().toJson(value) // Serialize object to JSON
        encryptedEditor.putString(key, jsonObject)
        encryptedEditor.apply() // Save data
    }

    /**
     * Retrieves a secure preference value.
     * This method is used to retrieve the value of a SharedPreference that was stored as a secure value.
     */
    fun <T> getSecurePreference(key: String, c: Class<T>): T? {
        val gson = Gson()
        val jsonObject = encryptedSharedPreferences.getString(key, null)
        return if (jsonObject != null) {
            gson.fromJson(jsonObject, c) // Deserialize object from JSON
        } else {
            null
        }
    }

    /**
     * Deletes a secure preference data from SessionManager.
     */
    fun deleteSecurePreference(key: String) {
        encryptedEditor.remove(key).apply()
    }

    /**
     * Clears all preferences and sets default ones.
     */
    fun clearAndSetDefaultPreferences(context: Context) {
        // This clear is committed by the apply inside the savePreference calls below, because they
        // share the same editor; the clear takes effect before those puts, so the defaults
        // survive.
        editor.clear()
        encryptedEditor.clear().apply()

        savePreference("log_level", LogLevel.ERROR.toString())
        savePreference(
            "application_Login_State",
            ApplicationLoginStateEnum.NotAuthenticated.toString()
        )
        savePreference("theme_mode", "LIGHT")

        // Table clearing runs asynchronously, so this method returns before the database is
        // emptied.
        CoroutineScope(Dispatchers.IO).launch {
            ApplicationRoomDatabase.getDatabase(context, CoroutineScope(SupervisorJob()))
                .clearAllTables()
        }
    }

    fun getAppToken(): String? {
        return getSecurePreference("app_token", String::class.java)
    }

    fun getUserToken(): String? {
        return getSecurePreference("user_token", String::class.java)
    }

    fun getPatientId(): String? {
        // The patient id is stored under the "sns_number" key.
        return getSecurePreference("sns_number", String::class.java)
    }

    fun getFirebaseToken(): String? {
        return getSecurePreference("firebase_token", String::class.java)
    }

    companion object {
        /**
         * Volatile makes the instance written inside the synchronized block visible to threads
         * that read it in the unlocked check.
         */
        @Volatile
        private var instance: SessionManager? = null

        init {
            println("SessionManager class invoked.")
        }

        /**
         * Returns the singleton instance of SessionManager.
         */
        fun getInstance(): SessionManager {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = SessionManager()
                    }
                }
            }
            return instance!!
        }
    }
}
