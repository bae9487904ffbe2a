/*
 * Extension on AccuCheck that records the given serial number together with the receiver's current
 * macAddress through LogsManager.
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun AccuCheck.serialNumberLog(serialNumber: String) {
    LogsManager.getInstance().log(LogType.INFO, "AccuCheck - Serial number: $serialNumber, MAC address: ${this.macAddress}")
}
