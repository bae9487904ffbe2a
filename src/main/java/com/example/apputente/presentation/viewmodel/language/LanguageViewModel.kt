/*
 * Keeps the language screen's state as Compose State: the current language code, whether the
 * dialog is shown, and a pending code waiting for confirmation. The UI sets the pending code with
 * updateLanguageToConfirm and shows the dialog. confirmLanguageSelection then copies that code
 * into the selected language and saves it in a coroutine. Labels for display are looked up by code
 * in languageList.
 */
package com.example.apputente.presentation.viewmodel.language

import android.app.Application
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

class LanguageViewModel (application: Application) : AndroidViewModel(application) {

    private val context: Context = application.applicationContext

    /**
     * Each pair is a code and its label. The labels are read once, when the ViewModel is built, in
     * the locale that is active then.
     */
    val languageList = listOf(
        "pt" to context.getString(R.string.view_language_option_pt),
        "en" to context.getString(R.string.view_language_option_en)
    )

    private val _selectedLanguage: MutableState<String> = mutableStateOf("")
    val selectedLanguage: State<String> get() = _selectedLanguage

    private val _isDialogVisible: MutableState<Boolean> = mutableStateOf(false)
    val isDialogVisible: State<Boolean> get() = _isDialogVisible

    private val _languageToConfirm: MutableState<String?> = mutableStateOf<String?>(null)
    val languageToConfirm: State<String?> get() = _languageToConfirm

    init {
        // The saved code is read once, at creation. Later changes arrive only through
        // confirmLanguageSelection.
        _selectedLanguage.value = UserPreferencesManager.getInstance().getLanguage()
    }

    private fun saveLanguagePreference(language: String) {
        viewModelScope.launch {
            UserPreferencesManager.getInstance().saveLanguagePreference(language)
            _selectedLanguage.value = language
        }
    }

    fun toggleDialogVisibility(isVisible: Boolean) {
        _isDialogVisible.value = isVisible
    }

    fun confirmLanguageSelection() {
        // A null pending code means nothing was chosen, so confirming does nothing.
        if (_languageToConfirm.value != null) {
            _selectedLanguage.value = _languageToConfirm.value.toString()
            saveLanguagePreference(_languageToConfirm.value.toString())
        }
    }

    fun updateLanguageToConfirm(language: String?) {
        _languageToConfirm.value = language
    }

    fun getPreviousLanguageText(): String {
        // Returns "" when no entry matches, for example while the selected code is still the
        // initial "" or is not "pt" or "en".
        return languageList.find { it.first == selectedLanguage.value }?.second ?: ""
    }

    fun getLanguageChangeText(): String {
        return languageList.find { it.first == languageToConfirm.value }?.second ?: ""
    }
}
