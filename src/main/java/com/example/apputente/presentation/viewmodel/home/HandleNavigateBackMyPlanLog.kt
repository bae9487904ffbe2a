package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Regista a navegação de volta do ecrã do plano.
 */
internal suspend fun handleNavigateBackMyPlanLog() {
    // The screen name here is literal text and won't follow renames of MyPlan.
    LogsManager.getInstance().log(LogType.INFO, "Voltando do ecrã MyPlan")
}
