/*
 * Records an info entry through the shared LogsManager instance; its text is the same as the
 * instructions-view navigation entry.
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun readSerialNumberInstructionsLog() {
    LogsManager.getInstance().log(LogType.INFO, "AccuCheck - Navegando para a visualização de instruções")
}
