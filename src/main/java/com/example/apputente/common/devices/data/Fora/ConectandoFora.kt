package com.example.apputente.common.devices.data.Fora

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Registra um evento de log com o nível `INFO` indicando o início da tentativa de conexão com um dispositivo FORA.
 *
 * *Nível `INFO`:* Utilizado para mensagens informativas que descrevem eventos operacionais normais
 * ou o progresso do aplicativo, como a inicialização de processos ou mudanças de estado esperadas.
 *
 * @see LogsManager Classe responsável por gerenciar e registrar os logs do aplicativo.
 * @see com.example.apputente.common.configuration.enums.LogType Enumeração que define os tipos de logs.
 */
suspend fun conectandoFora() {
    // The message is a constant string with no device details, so every connection attempt logs
    // the same line. Callers need a coroutine because this is a suspend function.
    LogsManager.Companion.instance.log(LogType.INFO, "Conectando FORA...")
}
