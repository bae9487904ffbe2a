/*
 * Records a Bluetooth exception's message as an error entry, prefixed with AccuCheck, through the
 * shared LogsManager instance.
 */
package com.example.apputente.common.devices.data.Roche

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType
import com.meldalio.bluecandy.api.BluetoothException

internal suspend fun logBluetoothException(exception: BluetoothException){
    // A null message is interpolated as the text null.
    LogsManager.getInstance().log(LogType.ERROR, "AccuCheck - Exceção Bluetooth:: ${exception.message}")
}
