/*
 * Keeps the chosen theme mode as a StateFlow, seeded from the saved preference when the view model
 * is created. setThemeMode updates the flow first and then, in a coroutine, applies the matching
 * system night mode through UiModeManager and saves the mode's name. The saved text is read back
 * with ThemeModeEnum.valueOf, so it must stay in the same form as the constant names.
 */
package com.example.apputente.presentation.viewmodel.home.profile.configurations

import android.app.Application
import android.app.UiModeManager
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.configuration.enums.ThemeModeEnum
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ThemeViewModel(application: Application) : AndroidViewModel(application) {

    // Usando StateFlow para manipular o modo de tema
    private val _themeMode =  MutableStateFlow(ThemeModeEnum.LIGHT)
    val themeMode: StateFlow<ThemeModeEnum> get() = _themeMode


    // Inicializando o modo do tema com base na configuração salva
    init {
        // A null preference becomes "LIGHT". Only an empty stored string reaches the else branch,
        // which writes "LIGHT" back while the flow keeps its LIGHT default.
        val savedTheme = UserPreferencesManager.getInstance().getTheme() ?: "LIGHT"
        if(savedTheme.isNotEmpty()) {
            // valueOf needs the text to match a constant name exactly, such as "DARK", and throws
            // IllegalArgumentException otherwise.
            _themeMode.value = ThemeModeEnum.valueOf(savedTheme)
        } else {
           UserPreferencesManager.getInstance().setTheme("LIGHT")
        }
    }

    // Função para mudar o modo do tema com suspend function
    fun setThemeMode(mode: ThemeModeEnum) {
        viewModelScope.launch {
            // The flow is set before the system call and the save, so observers see the new mode
            // even if those later steps throw.
            _themeMode.value = mode
            updateUiModeManager(mode)

        }
    }

    // Atualiza o tema do sistema com base no modo do tema
    private suspend fun updateUiModeManager(mode: ThemeModeEnum) {
        val uiModeManager = getApplication<Application>().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        // Each branch maps one constant to a night mode and saves that constant's name. For
        // example, DARK gives MODE_NIGHT_YES and stores "DARK".
        when (mode) {
            ThemeModeEnum.DARK -> {
                LogsManager.getInstance().log(LogType.INFO, "Modo escuro selecionado.")
                uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_YES)
                UserPreferencesManager.getInstance().setTheme("DARK")
            }

            ThemeModeEnum.LIGHT -> {
                LogsManager.getInstance().log(LogType.INFO, "Modo claro selecionado.")
                uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_NO)
                UserPreferencesManager.getInstance().setTheme("LIGHT")
            }

            ThemeModeEnum.SYSTEM -> {
                LogsManager.getInstance().log(LogType.INFO, "Modo sistema selecionado.")
                uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_AUTO)
                UserPreferencesManager.getInstance().setTheme("SYSTEM")
            }
        }
    }

}
