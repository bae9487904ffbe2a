/*
 * Records an info entry through the shared LogsManager instance that the serial number is read and
 * the MAC address set.
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun readSerialNumberLog() {
    LogsManager.getInstance().log(LogType.INFO, "AccuCheck - Lendo o número de série e configurando o endereço MAC")
}
