package com.example.apputente.presentation.viewmodel.onboardingPlan

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * # Função logViewModelInit
 *
 * ## Descrição:
 * - Registra log informativo de inicialização do ViewModel:
 * - Obtém a instância do LogsManager
 * - ViewModel inicializado (INFO)
 */
internal suspend fun logViewModelInit() {
    // Declared suspend, so it must be called from a coroutine or another suspend function.
    LogsManager.instance.log(
        type = LogType.INFO,
        message = "OnboardingDevicesViewModel inicializado"
    )
}
