/*
 * Logs at info level, through the shared LogsManager, that Bluetooth is turned off.
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun logBluetoothOff(){
    LogsManager.getInstance().log(LogType.INFO, "AccuCheck - O Bluetooth está desligado")
}
