/*
 * Adds an info-level entry through the shared LogsManager saying active data is being interrupted.
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun logStopLiveData(){
    LogsManager.getInstance().log(LogType.INFO, "AccuCheck - Interrompendo dados ativos")
}
