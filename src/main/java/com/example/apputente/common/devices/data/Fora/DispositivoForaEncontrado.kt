package com.example.apputente.common.devices.data.Fora

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Registra um evento de log com o nível `INFO` indicando que um dispositivo foi encontrado durante a varredura FORA.
 *
 * *Nível `INFO`:* Utilizado para mensagens informativas que descrevem eventos operacionais normais
 * ou o progresso do aplicativo, como a inicialização de processos ou mudanças de estado esperadas.
 *
 * @see LogsManager Classe responsável por gerenciar e registrar os logs do aplicativo.
 * @see com.example.apputente.common.configuration.enums.LogType Enumeração que define os tipos de logs.
 */
suspend fun dispositivoForaEncontrado() {
    // No device data reaches this function, so the log cannot tell which device was found. The
    // message text is fixed, and callers must run it from a coroutine.
    LogsManager.Companion.instance.log(LogType.INFO, "Dispositivo encontrado durante a varredura FORA.")
}
