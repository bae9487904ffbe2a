package com.example.apputente.common.devices.data.Fora

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Registra um evento de log com o nível `INFO` indicando que o aplicativo está entrando no estado de escuta para interações com dispositivos FORA.
 *
 * *Nível `INFO`:* Utilizado para mensagens informativas que descrevem eventos operacionais normais
 * ou o progresso do aplicativo, como a inicialização de processos ou mudanças de estado esperadas.
 *
 * @see LogsManager Classe responsável por gerenciar e registrar os logs do aplicativo.
 * @see com.example.apputente.common.configuration.enums.LogType Enumeração que define os tipos de logs.
 */
suspend fun entrandoEstadoEscutaFora() {
    // The call takes no arguments, so repeated entries into the listening state produce identical
    // log lines. The text is constant, and calling it requires a coroutine context.
    LogsManager.Companion.instance.log(LogType.INFO, "Entrando no estado de escuta FORA.")
}
