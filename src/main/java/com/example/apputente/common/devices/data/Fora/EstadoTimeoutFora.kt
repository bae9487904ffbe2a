package com.example.apputente.common.devices.data.Fora

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Registra um evento de log com o nível `WARNING` indicando que a operação Bluetooth FORA entrou em timeout.
 *
 * *Nível `WARNING`:* Utilizado para situações em que ocorreu um evento inesperado, mas o sistema consegue
 * continuar sua execução normal, ou uma condição que, embora não seja um erro crítico,
 * merece atenção ou monitoramento.
 *
 * @see LogsManager Classe responsável por gerenciar e registrar os logs do aplicativo.
 * @see com.example.apputente.common.configuration.enums.LogType Enumeração que define os tipos de logs.
 */
suspend fun estadoTimeoutFora() {
    // Logged as WARNING rather than ERROR, so a timeout reads as recoverable in the log. The
    // constant text records neither the elapsed time nor the operation involved.
    LogsManager.Companion.instance.log(LogType.WARNING, "Bluetooth no estado: Timeout FORA.")
}
