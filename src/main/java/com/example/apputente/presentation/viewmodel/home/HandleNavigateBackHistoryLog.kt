package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Regista a navegação de volta do ecrã de histórico.
 */
internal suspend fun handleNavigateBackHistoryLog() {
    // The screen name is a fixed string, so renaming the screen leaves this message unchanged.
    LogsManager.getInstance().log(LogType.INFO, "Voltando do ecrã HistoryView")
}
