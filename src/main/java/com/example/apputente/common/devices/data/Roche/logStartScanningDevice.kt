/*
 * Adds an info-level entry through the shared LogsManager saying device scanning is starting.
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun logStartScanningDevice(){
    LogsManager.getInstance().log(LogType.INFO, "AccuCheck - Iniciando o scanning  do dispositivo.")
}
