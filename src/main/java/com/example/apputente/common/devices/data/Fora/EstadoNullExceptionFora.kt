package com.example.apputente.common.devices.data.Fora

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Registra um evento de log com o nível `ERROR` indicando que o Bluetooth FORA está no estado NULL_EXCEPTION.
 *
 * *Nível `ERROR`:* Utilizado para erros críticos ou exceções que podem causar instabilidade no aplicativo
 * ou impedir o funcionamento de uma funcionalidade essencial.
 *
 * @see LogsManager Classe responsável por gerenciar e registrar os logs do aplicativo.
 * @see com.example.apputente.common.configuration.enums.LogType Enumeração que define os tipos de logs.
 */
suspend fun estadoNullExceptionFora() {
    // Only a fixed line is logged at ERROR level. No exception object or stack trace is passed, so
    // the log cannot show where the null came from.
    LogsManager.Companion.instance.log(LogType.ERROR, "Bluetooth no estado: NULL_EXCEPTION FORA.")
}
