/*
 * Loads the pre-search verification steps from the repository into Compose state when the view
 * model is created, and exposes them to the UI as a read-only list. A successful fetch logs the
 * step count. A failure logs the exception message and leaves the list empty. Back events come in
 * through onEvent, which calls previousNavigation with the given screen and then logs on a
 * background coroutine.
 */
package com.example.apputente.presentation.viewmodel.connectDevices

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.business.measurement.VerificationBeforeDeviceSearchRepositoryImpl
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.data.models.dto.measurement.VerificationStepDTO
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VerificationBeforeDeviceSearchViewModel (application: Application) : AndroidViewModel(application) {
    private val verificationBeforeDeviceSearchRepository = VerificationBeforeDeviceSearchRepositoryImpl(application)
    /**
     * The list starts empty, so readers see no steps until the fetch has finished. Assigning this
     * state makes composables that read verificationStep recompose.
     */
    private var _verificationStep by mutableStateOf<List<VerificationStepDTO>>(emptyList())

    init {
        // The fetch is started from init, so each view model instance loads the steps once rather
        // than once per screen recomposition.
        fetchVerificationStep()
        // This scope is not tied to viewModelScope, so the log write is not cancelled when the
        // view model is cleared.
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.getInstance().log(
                type = LogType.INFO,
                message = "VerificationBeforeDeviceSearchViewModel inicializado"
            )
        }
    }

    val verificationStep: List<VerificationStepDTO>
        get() = _verificationStep

    private fun fetchVerificationStep() {
        // viewModelScope cancels this fetch if the view model is cleared before the repository
        // call returns.
        viewModelScope.launch {
            try {
                val verificationSteps = verificationBeforeDeviceSearchRepository
                    .getVerificationBeforeDeviceSearch()
                _verificationStep = verificationSteps

                LogsManager.getInstance().log(
                    type = LogType.INFO,
                    message = "Dados das etapas de verificação obtidos com sucesso. Contagem de passos: ${verificationSteps.size}"
                )
            } catch (e: Exception) {
                // Any Exception is only logged here, so the previous list value, empty at first,
                // stays visible to the UI.
                LogsManager.getInstance().log(
                    type = LogType.ERROR,
                    message = "Erro ao buscar dados das etapas de verificação:: ${e.message}"
                )
            }
        }
    }

    // Eventos
    fun onEvent(event: VerificationBeforeDeviceSearchEvent, navController: NavController, previousScreen: String) {
        // NavigateBack is the only event this when handles.
        when(event) {
            VerificationBeforeDeviceSearchEvent.NavigateBack -> {
                // Navigation runs first, and the log call is only launched afterwards, so logging
                // cannot delay leaving the screen.
                previousNavigation(navController, previousScreen)

                CoroutineScope(Dispatchers.IO).launch {
                    LogsManager.getInstance().log(
                        type = LogType.INFO,
                        message = "Navegou de volta na verificação antes da pesquisa do dispositivo"
                    )
                }
            }
        }
    }
}
