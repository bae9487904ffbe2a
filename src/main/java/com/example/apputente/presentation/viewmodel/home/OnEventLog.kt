/*
 * Logs a received HomeViewEvent at INFO level via the LogsManager instance.
 */
package com.example.apputente.presentation.viewmodel.home

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Regista o evento recebido pela Home.
 */
internal suspend fun onEventLog(event: HomeViewEvent) {
    // The message embeds the event's toString output.
    LogsManager.getInstance().log(LogType.INFO, "onEvent: Evento recebido $event")
}
