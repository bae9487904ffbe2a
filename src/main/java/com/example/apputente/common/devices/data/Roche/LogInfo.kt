/*
 * Writes the given message to the app's LogsManager, then to Android logcat at info level under
 * tag AccuCheck.
 */
package com.example.apputente.common.devices.data.Roche

import android.util.Log
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType

internal suspend fun logInfo(message: String) {
    LogsManager.getInstance().log(LogType.INFO, message)
    Log.i("AccuCheck", message)
}
