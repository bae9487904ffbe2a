/*
 * Records an info entry through the shared LogsManager instance that the instructions view is
 * being opened.
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun navigateToInstructionsViewLog() {
    LogsManager.getInstance().log(LogType.INFO, "AccuCheck - Navegando para a visualização de instruções")
}
