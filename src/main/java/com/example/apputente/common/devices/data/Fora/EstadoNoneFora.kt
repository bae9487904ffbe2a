package com.example.apputente.common.devices.data.Fora

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Registra um evento de log com o nível `WARNING` indicando que o Bluetooth FORA está no estado NONE.
 *
 * *Nível `WARNING`:* Utilizado para situações em que ocorreu um evento inesperado, mas o sistema consegue
 * continuar sua execução normal, ou uma condição que, embora não seja um erro crítico,
 * merece atenção ou monitoramento.
 *
 * @see LogsManager Classe responsável por gerenciar e registrar os logs do aplicativo.
 * @see com.example.apputente.common.configuration.enums.LogType Enumeração que define os tipos de logs.
 */
suspend fun estadoNoneFora() {
    // WARNING here, unlike the INFO progress messages, lets NONE stand out. The message is
    // constant and says nothing about what led to this state.
    LogsManager.Companion.instance.log(LogType.WARNING, "Bluetooth no estado: NONE FORA.")
}
