package com.example.apputente.presentation.viewmodel.onboardingPlan

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * # Função logEmptyPlanList
 *
 * ## Descrição:
 * - Registra log informativo ao navegar para outra página quando a lista de planos está vazia:
 * - Obtém a instância do LogsManager
 * - Navegou para outra página (lista de planos vazia) (INFO)
 */
internal suspend fun logEmptyPlanList() {
    // Informational only. It records leaving the page because the plan list was empty. It must be
    // called from a coroutine.
    LogsManager.instance.log(
        type = LogType.INFO,
        message = "Navegou para outra página (lista de planos vazia)"
    )
}
