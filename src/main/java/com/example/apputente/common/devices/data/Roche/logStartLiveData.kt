/*
 * Adds an info-level entry through the shared LogsManager saying live data is starting.
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun logStartLiveData(){
    LogsManager.getInstance().log(LogType.INFO, "AccuCheck - Iniciando dados ao vivo")
}
