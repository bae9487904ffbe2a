/*
 * Logs at INFO level that a GATT characteristic changed on a device.
 */
package com.example.apputente.common.devices.data.Fora

import android.bluetooth.BluetoothGatt

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

suspend fun logCharacteristicChanged(gatt: BluetoothGatt) {
    // gatt.device.address puts the remote device's Bluetooth address into the message.
    LogsManager.getInstance().log(LogType.INFO, "Característica alterada para o dispositivo: ${gatt.device.address}")
}
