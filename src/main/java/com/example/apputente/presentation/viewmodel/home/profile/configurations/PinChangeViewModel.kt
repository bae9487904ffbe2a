package com.example.apputente.presentation.viewmodel.home.profile.configurations

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.BiometricsEnum
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.helpers.BiometricPromptUtils
import com.example.apputente.common.session.SessionManager
import com.example.apputente.common.userPreferencesManager.UserPreferencesManager
import com.example.apputente.data.application.ApplicationLoginStateEnum
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * Runs the three-stage PIN change: current PIN, new PIN, then confirmation. Digits are kept as
 * lists of Int and compared as joined strings.
 */
class PinChangeViewModel : ViewModel() {
    private val _currentStep = MutableStateFlow(PinChangeStep.EnterCurrentPin)
    val currentStep: StateFlow<PinChangeStep> get() = _currentStep

    /**
     * All three entries must reach this length before any check runs. Shorter input is ignored by
     * checkOldPin and setConfirmPin.
     */
    val pinSize: Int = com.example.apputente.presentation.view.authentication.pinSize

    val currentPinErrorPopUp = mutableStateOf(false)
    val confirmPinErrorPopUp = mutableStateOf(false)
    val changePinErrorPopUp = mutableStateOf(false)
    val successPinPopUp = mutableStateOf(false)

    /**
     * Snapshot lists let the UI append digits and recompose. For example, digits 1, 2, 3, 4 join
     * to "1234" for comparison and storage.
     */
    val currentPin = mutableStateListOf<Int>()
    val newPin = mutableStateListOf<Int>()
    val confirmPin = mutableStateListOf<Int>()

    fun changeCurrentStep(pinChangeStep:PinChangeStep){
        logs(LogType.INFO, "Mudando para etapa: $pinChangeStep")
        _currentStep.value = pinChangeStep
    }

    /**
     * Changes the current flow step to 'EnterNewPin' if the current PIN matches the stored PIN.
     * Otherwise, displays an error popup indicating a mismatch.
     * Does nothing while the entered PIN is incomplete.
     */
    fun checkOldPin() {
        // Acts only once exactly pinSize digits are entered. A partial entry leaves the step and
        // the popups unchanged.
        if (this.currentPin.size == pinSize) {
            // Comparison is by string, so [0, 1, 2, 3] becomes "0123" and leading zeros are kept.
            if (this.currentPin.joinToString("") == getCurrentPin_2()) {
                logs(LogType.INFO, "PIN atual validado com sucesso.")
                this._currentStep.value = PinChangeStep.EnterNewPin
            } else {
                logs(LogType.ERROR, "Erro: PIN atual não corresponde.")
                this.currentPinErrorPopUp.value = true
                // Clearing lets the user retype the whole PIN after the error popup.
                this.currentPin.clear()
            }
        }
    }

    /**
     * Sets the new PIN if its size matches the required PIN size.
     * Moves the current step to 'ConfirmNewPin'. Logs any errors during execution.
     */
    fun setNewPin() {
        // Only the length is checked here. The new PIN is stored only after the confirmation
        // matches it.
        if (this.newPin.size == this.pinSize) {
            try {
                logs(LogType.INFO, "Novo PIN definido com sucesso.")
                _currentStep.value = PinChangeStep.ConfirmNewPin
            } catch (e: Exception) {
                logs(LogType.ERROR, "Erro ao definir novo PIN: ${e.message}")
                this.changePinErrorPopUp.value = true
            }
        } else {
            logs(LogType.WARNING, "Erro: Tamanho do novo PIN incorreto. Esperado: $pinSize, Recebido: ${this.newPin.size}")
        }
    }

    /**
     * Confirms the new PIN by comparing it with the confirmation PIN.
     * If they match, saves the new PIN and shows a success popup.
     * Otherwise, handles the mismatch with an error response.
     *
     * @param navController Used for navigation after successful PIN change.
     */
    fun setConfirmPin(navController: NavController) {
        // An incomplete confirmation returns early, with no popup and no clearing.
        if (confirmPin.size != pinSize) {
            logs(LogType.INFO, "Erro: Tamanho do PIN de confirmação incorreto.")
            return
        }
        val newPinValue = newPin.joinToString("")
        val confirmedPin = confirmPin.joinToString("")
        logs(LogType.INFO, "Novo PIN e PIN de confirmação recebidos.")
        when {
            newPinValue == confirmedPin -> {
                // The PIN is saved before resetFlow clears the digit lists. confirmedPin is
                // already a String, so clearing the lists leaves it intact.
                savePin(confirmedPin)
                logs(LogType.INFO, "PIN alterado com sucesso.")
                showSuccessPopup()
                resetFlow()
                navController.navigate("authenticationProfileView")
            }
            else -> {
                // On a mismatch only the confirmation is cleared. newPin is kept and the step
                // stays ConfirmNewPin, so just the confirmation is re-entered.
                handleConfirmPinMismatch()
            }
        }
    }

    /**
     * Saves the new PIN in the user preferences.
     *
     * @param pin The new PIN to be saved.
     */
    private fun savePin(pin: String) {
        logs(LogType.INFO, "Salvando novo PIN.")
        UserPreferencesManager.getInstance().savePin(pin)
    }

    /**
     * Displays a success popup for 4 seconds after the PIN has been successfully changed.
     * Updates the corresponding UI state.
     */
    private fun showSuccessPopup() {
        logs(LogType.INFO, "Exibindo popup de sucesso.")
        successPinPopUp.value = true
        // The hide runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // four seconds pass.
        viewModelScope.launch {
            delay(4.toDuration(DurationUnit.SECONDS))
            successPinPopUp.value = false
            logs(LogType.INFO, "Popup de sucesso ocultado.")
        }
    }

    /**
     * Retrieves the current PIN stored in the user preferences.
     *
     * @return The stored PIN.
     */
    private fun getCurrentPin_2(): String {
        logs(LogType.INFO, "PIN atual recuperado.")
        return UserPreferencesManager.getInstance().getPin()!!
    }

    /**
     * Handles a mismatch between the new PIN and the confirmation PIN.
     * Displays an error popup and clears the confirmation PIN list.
     */
    private fun handleConfirmPinMismatch() {
        logs(LogType.INFO, "Erro: PIN de confirmação não corresponde.")
        confirmPinErrorPopUp.value = true
        confirmPin.clear()
    }

    /**
     * Resets the PIN flow by clearing all PIN-related lists.
     * This method should be called after a successful PIN change or to reset the flow.
     */
    private fun resetFlow() {
        logs(LogType.INFO, "Resetando fluxo de alteração de PIN.")
        currentPin.clear()
        newPin.clear()
        confirmPin.clear()
    }

    /**
     * Logs messages with the provided log type and message content inside a coroutine.
     *
     * @param log The type of log (INFO, ERROR, WARNING, etc.).
     * @param message The log message.
     */
    private fun logs(log: LogType, message: String) {
        // Each call starts its own IO coroutine, so log writes are not ordered with each other or
        // with the state changes around them.
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.getInstance().log(log, message)
        }
    }

    @Composable
    fun checkBiometricsIcon(context: Context): Painter{
        val biometric = BiometricPromptUtils.getAvailableBiometrics(context)
        return when(biometric){
            BiometricsEnum.FACE -> painterResource(R.drawable.faceid)
            else -> painterResource(R.drawable.fingerprint)
        }
    }

    /**
     * True only when the stored login state string equals AuthenticatedWithBiometrics.toString().
     * A missing or different value gives false.
     */
    fun checkBiometricPermissions(): Boolean{
        val sessionState = SessionManager.getInstance().getPreference("application_Login_State")
        when(sessionState){
            ApplicationLoginStateEnum.AuthenticatedWithBiometrics.toString() -> return true
            else -> return false
        }
    }
}
