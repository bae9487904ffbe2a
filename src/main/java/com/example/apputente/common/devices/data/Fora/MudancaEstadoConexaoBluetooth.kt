package com.example.apputente.common.devices.data.Fora

import android.os.Message

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Registra um evento de log com o nível `INFO` indicando uma mudança no estado da conexão Bluetooth para dispositivos FORA.
 *
 * *Nível `INFO`:* Utilizado para mensagens informativas que descrevem eventos operacionais normais
 * ou o progresso do aplicativo, como a inicialização de processos ou mudanças de estado esperadas.
 *
 * @param msg A mensagem `android.os.Message` cujo `arg1` contém o novo estado da conexão Bluetooth.
 *
 * @see LogsManager Classe responsável por gerenciar e registrar os logs do aplicativo.
 * @see com.example.apputente.common.configuration.enums.LogType Enumeração que define os tipos de logs.
 * @see android.os.Message Classe do Android SDK.
 */
suspend fun mudancaEstadoConexaoBluetooth(msg: Message) {
    // The raw integer from arg1 is written as is, for example "...: 2", without mapping it to a
    // state name. The message's other fields are ignored.
    LogsManager.Companion.instance.log(LogType.INFO, "Mudança de estado de conexão Bluetooth: ${msg.arg1}")
}
