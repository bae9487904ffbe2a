/*
 * Holds the biometric settings state as two StateFlows. The switch flow follows the stored
 * application_Login_State preference: it is true only when that value equals
 * AuthenticatedWithBiometrics. It is re-read at construction and after every write by
 * handleBiometrics. Dialog results arrive through showDialogState, which acts only on
 * BIOMETRICS_PERMISSION and logs any other state. Every log line is sent to LogsManager on a new
 * IO coroutine.
 */
package com.example.apputente.presentation.viewmodel.home.profile.configurations

import androidx.lifecycle.ViewModel

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.session.SessionManager
import com.example.apputente.data.application.ApplicationLoginStateEnum

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AuthenticationViewModel : ViewModel() {

    /**
     * Starts false and is set only by handleSwitchBiometrics while the switch flow is true; it is
     * never derived from the stored preference.
     */
    private val _isBiometricEnabled = MutableStateFlow(false)
    val isBiometricEnabled: StateFlow<Boolean> get() = _isBiometricEnabled

    private val _isSwitchEnabled = MutableStateFlow(true)
    val isSwitchEnabled: StateFlow<Boolean> get() = _isSwitchEnabled


    init {
        logs(LogType.INFO, "Inicializando o AuthenticationViewModel.")
        checkSwitchValue()
    }

    fun showDialogState(
        dialogState: DialogState, isEnabled: Boolean) {

        logs(LogType.INFO, "Exibindo estado do diálogo: $dialogState, habilitado: $isEnabled.")

        when (dialogState) {
            DialogState.BIOMETRICS_PERMISSION -> {
                logs(LogType.INFO, "Alterando permissão de biometria para: $isEnabled.")
                handleSwitchBiometrics(isEnabled)
            }
            else -> {
                handleUnsupportedState(dialogState)
            }
        }
    }

    /**
     * With the switch on, the requested value goes straight to the biometric flow and nothing is
     * saved. With it off, handleBiometrics(false) stores AuthenticatedWithBiometrics, which turns
     * the switch flow true whatever isEnabled was.
     */
    private fun handleSwitchBiometrics(isEnabled: Boolean) {
        if (_isSwitchEnabled.value) {
            logs(LogType.INFO, "Switch está habilitado, ajustando estado de biometria.")
            _isBiometricEnabled.value = isEnabled
        } else {
            logs(LogType.INFO, "Switch está desabilitado, desativando biometria.")
            handleBiometrics(false)
        }
    }

    private fun checkSwitchValue() {
        logs(LogType.INFO, "Verificando o valor inicial do switch.")
        _isSwitchEnabled.value = SessionManager.getInstance().getPreference("application_Login_State") == ApplicationLoginStateEnum.AuthenticatedWithBiometrics.toString()
        logs(LogType.INFO, "Switch inicial definido como: ${_isSwitchEnabled.value}.")
    }

    /**
     * True stores AuthenticatedWithPIN, so the switch flow turns false; false stores
     * AuthenticatedWithBiometrics, so it turns true. Each branch re-reads the preference instead
     * of setting the flow directly.
     */
    fun handleBiometrics( isEnabled: Boolean) {
        if (isEnabled) {
            logs(LogType.INFO, "Habilitando login por PIN.")
            SessionManager.getInstance().savePreference("application_Login_State", ApplicationLoginStateEnum.AuthenticatedWithPIN.toString())
            checkSwitchValue()
        } else {
            logs(LogType.INFO, "Habilitando login por biometria.")
            SessionManager.getInstance().savePreference("application_Login_State", ApplicationLoginStateEnum.AuthenticatedWithBiometrics.toString())
            checkSwitchValue()
        }
    }

    private fun handleUnsupportedState(dialogState: DialogState) {
        logs(LogType.INFO, "Estado do diálogo não suportado: $dialogState.")
    }

    private fun logs(log: LogType, message: String) {
        // Each call launches its own coroutine on the IO dispatcher outside viewModelScope, so
        // writes can outlive the ViewModel and their order across calls is not guaranteed.
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.getInstance().log(log, message)
        }
    }

}
