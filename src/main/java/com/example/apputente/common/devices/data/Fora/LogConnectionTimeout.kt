/*
 * Logs a connection timeout at WARNING level, with no device details since it takes no arguments.
 */
package com.example.apputente.common.devices.data.Fora

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

suspend fun logConnectionTimeout() {
    LogsManager.getInstance().log(LogType.WARNING, "Tempo de conexão esgotado.")
}
