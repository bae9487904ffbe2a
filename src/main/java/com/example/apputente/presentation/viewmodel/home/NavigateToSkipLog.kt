/*
 * Logs, at INFO level through the LogsManager instance, navigation to a route that skips ahead to
 * another destination.
 */
package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Regista navegação com saltos para outro destino.
 */
internal suspend fun navigateToSkipLog(route: String, startDestination: String) {
    // Both arguments go into the message text as given.
    LogsManager.getInstance().log(LogType.INFO, "Navegando para $route, pulando para $startDestination")
}
