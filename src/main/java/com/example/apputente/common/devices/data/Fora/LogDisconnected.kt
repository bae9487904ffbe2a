/*
 * Logs at INFO level a disconnection from a GATT device.
 */
package com.example.apputente.common.devices.data.Fora

import android.bluetooth.BluetoothGatt

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

suspend fun logDisconnected(gatt: BluetoothGatt) {
    // Only the device address is read from gatt, and its connection state is left untouched.
    LogsManager.getInstance().log(LogType.INFO, "Desconectado do dispositivo: ${gatt.device.address}")
}
