package com.example.apputente.common.userPreferencesManager

import android.content.Context
import android.content.SharedPreferences

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Gerenciador de preferências do utilizador utilizando armazenamento seguro.
 *
 * Responsável pela gestão de configurações como PIN, tema e idioma,
 * utilizando EncryptedSharedPreferences para garantir segurança dos dados sensíveis.
 */
class UserPreferencesManager private constructor() {

    companion object {
        /**
         * This name picks the encrypted file; changing it opens a different, empty file, so the
         * saved PIN, theme and language seem to vanish. The recovery path deletes the file by this
         * same name.
         */
        private const val PREFERENCE_FILE_KEY = "telemonit" + "." + "SECURITY_PREFERENCE_FILE_KEY" // Chave base para o arquivo de preferências compartilhadas
        private const val KEY_PIN = "pin_code"                                              // Chave para armazenar o PIN
        private const val KEY_THEME = "theme_mode"                                          // Chave para armazenar o tema do sistema
        private const val KEY_LANGUAGE = "selected_language"                                // Chave para armazenar o idioma selecionado

        /**
         * Volatile makes the instance written inside the lock visible to threads that read it
         * without locking in getInstance.
         */
        @Volatile
        private var INSTANCE: UserPreferencesManager? = null

        // Singleton: garante uma única instância do gerenciador
        fun getInstance(): UserPreferencesManager {
            return INSTANCE ?: synchronized(this) {
                // The second null check inside the lock keeps two threads that both saw null from
                // building two managers.
                INSTANCE ?: UserPreferencesManager().also {
                    INSTANCE = it
                }
            }
        }
    }

    /**
     * Every getter and setter below throws UninitializedPropertyAccessException until
     * initializeSharedPreferences has run once.
     */
    private lateinit var preferences: SharedPreferences // Instância das preferências criptografadas

    /**
     * Inicializa o armazenamento seguro de preferências.
     *
     * - Tenta criar o arquivo criptografado.
     * - Em caso de falha, remove o arquivo e tenta recriá-lo.
     */
    fun initializeSharedPreferences(context: Context) {
        val masterKey = MasterKey.Builder(context)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()

        // If the existing file cannot be opened with the master key, it is deleted and recreated
        // empty, losing the PIN, theme and language. An exception on the second attempt is not
        // caught and reaches the caller.
        try {
            preferences = EncryptedSharedPreferences.create(
                context,
                PREFERENCE_FILE_KEY,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        } catch (e: Exception) {
            // Primeira tentativa falhou, remove o arquivo existente
            context.deleteSharedPreferences(PREFERENCE_FILE_KEY)

            // Segunda tentativa após recriar o arquivo
            preferences = EncryptedSharedPreferences.create(
                context,
                PREFERENCE_FILE_KEY,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
            )
        }
    }

    /**
     * Salva o PIN informado.
     */
    fun savePin(pin: String) {
        // apply() writes to disk in the background, but getPin sees the new value at once.
        preferences.edit().putString(KEY_PIN, pin).apply()
    }

    /**
     * Recupera o PIN salvo.
     */
    fun getPin(): String? = preferences.getString(KEY_PIN, null)

    /**
     * Remove o PIN salvo.
     */
    fun clearPin() {
        preferences.edit().remove(KEY_PIN).apply()
    }

    /**
     * Salva o modo de tema escolhido.
     */
    fun setTheme(theme: String) {
        preferences.edit().putString(KEY_THEME, theme).apply()
    }

    /**
     * Recupera o tema salvo.
     */
    fun getTheme(): String? = preferences.getString(KEY_THEME, null)

    /**
     * Salva o idioma selecionado.
     */
    fun saveLanguagePreference(language: String) {
        preferences.edit().putString(KEY_LANGUAGE, language).apply()
    }

    /**
     * Retorna o idioma atualmente selecionado. Padrão: português.
     */
    fun getLanguage(): String {
        // getString has a nullable return type, so the elvis still guarantees a non-null result.
        return preferences.getString(KEY_LANGUAGE, "pt") ?: "pt"
    }

    /**
     * Aplica o idioma selecionado ao aplicativo.
     */
    fun setAppLocale(languageToSet: String) {
        // Any tag other than "pt" or "en", including an empty string, falls back to "pt".
        val pathc = when (languageToSet) {
            "pt" -> "pt" // Português
            "en" -> "en" // Inglês
            else -> "pt"
        }
        val locales = LocaleListCompat.forLanguageTags(pathc)
        // This only changes the running app's locale. It does not call saveLanguagePreference.
        AppCompatDelegate.setApplicationLocales(locales)
    }

    /**
     * Limpa todos os dados de preferências.
     */
    fun clearAllPreferences() {
        preferences.edit().clear().apply()
        clearPin()
    }
}
