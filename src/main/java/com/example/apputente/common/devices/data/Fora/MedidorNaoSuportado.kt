package com.example.apputente.common.devices.data.Fora

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType
import com.velveria.pclinklibrary.exceptions.NotSupportMeterException

/**
 * Registra um evento de log com o nível `ERROR` indicando que um medidor não suportado foi encontrado.
 *
 * *Nível `ERROR`:* Utilizado para erros críticos ou exceções que podem causar instabilidade no aplicativo
 * ou impedir o funcionamento de uma funcionalidade essencial.
 *
 * @param e A exceção `NotSupportMeterException` que foi lançada.
 *
 * @see LogsManager Classe responsável por gerenciar e registrar os logs do aplicativo.
 * @see com.example.apputente.common.configuration.enums.LogType Enumeração que define os tipos de logs.
 * @see com.velveria.pclinklibrary.exceptions.NotSupportMeterException Exceção da biblioteca PCLink.
 */
suspend fun medidorNaoSuportado(e: NotSupportMeterException) {
    // Only e.message is logged, and the exception is not rethrown. If the message is null, Kotlin
    // string interpolation writes the literal text "null" after the colon.
    LogsManager.Companion.instance.log(LogType.ERROR, "Erro: Medidor não suportado: ${e.message}")
}
