package com.example.apputente.common.devices.data.Fora

import android.bluetooth.BluetoothDevice

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

/**
 * Registra um evento de log com o nível `INFO` indicando que um dispositivo Bluetooth foi encontrado,
 * mas não é um dispositivo FORA.
 *
 * *Nível `INFO`:* Utilizado para mensagens informativas que descrevem eventos operacionais normais
 * ou o progresso do aplicativo, como a inicialização de processos ou mudanças de estado esperadas.
 *
 * @param device O `BluetoothDevice` que foi encontrado.
 * @param deviceName O nome do dispositivo Bluetooth encontrado.
 *
 * @see LogsManager Classe responsável por gerenciar e registrar os logs do aplicativo.
 * @see com.example.apputente.common.configuration.enums.LogType Enumeração que define os tipos de logs.
 * @see android.bluetooth.BluetoothDevice Classe do Android SDK.
 */
suspend fun dispositivoNaoForaEncontrado(device: BluetoothDevice, deviceName: String) {
    // The name comes from the caller and is never read from the device, so it can differ from the
    // device's own name. Only the address is taken from the device object.
    LogsManager.Companion.instance.log(LogType.INFO, "Dispositivo não FORA encontrado: ${device.address} com nome: $deviceName")
}
