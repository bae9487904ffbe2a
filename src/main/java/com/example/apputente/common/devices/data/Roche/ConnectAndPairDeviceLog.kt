/*
 * Records an info entry through the shared LogsManager instance that the device is being connected
 * and paired.
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun connectAndPairDeviceLog() {
    LogsManager.getInstance().log(LogType.INFO, "AccuCheck - Conectando e emparelhando dispositivo")
}
