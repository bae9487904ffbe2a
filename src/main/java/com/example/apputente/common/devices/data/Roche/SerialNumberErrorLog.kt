/*
 * Records an info entry with the throwable's message; a null message appears in the text as
 * "null".
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun serialNumberErrorLog(throwable: Throwable){
    LogsManager.getInstance().log(LogType.INFO, "AccuCheck -Erro ao ler o número de série: ${throwable.message}")
}
