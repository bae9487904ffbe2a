/*
 * Records an info entry that the device's battery level is being read, through the shared
 * LogsManager instance.
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun batteryLog() {
    LogsManager.getInstance().log(LogType.INFO, "AccuCheck - Obtendo o nível da bateria")
}
