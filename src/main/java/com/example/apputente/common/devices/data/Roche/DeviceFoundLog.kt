/*
 * Records an info entry through the shared LogsManager instance naming the found device by its MAC
 * address.
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun deviceFoundLog(macAddress: String) {
    LogsManager.getInstance().log(LogType.INFO, "AccuCheck - Dispositivo encontrado: $macAddress")
}
