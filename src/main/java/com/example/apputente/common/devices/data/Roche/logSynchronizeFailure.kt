/*
 * Logs a synchronization failure with the error's message at info level; a null message appears as
 * null.
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun logSynchronizeFailure(error: Throwable){
    LogsManager.getInstance().log(LogType.INFO, "AccuCheck - Falha na sincronização: ${error.message}")
}
