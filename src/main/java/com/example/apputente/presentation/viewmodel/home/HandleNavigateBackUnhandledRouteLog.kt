package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Regista a navegação de volta a partir de uma rota sem tratamento específico.
 */
internal suspend fun handleNavigateBackUnhandledRouteLog(currentRoute: String) {
    // currentRoute is interpolated verbatim, so the log shows exactly the text the caller passed
    // in.
    LogsManager.getInstance().log(LogType.INFO, "Nenhum tratamento específico para a rota $currentRoute")
}
