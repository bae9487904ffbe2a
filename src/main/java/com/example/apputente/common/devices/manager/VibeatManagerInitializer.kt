/*
 * Starts the Vibeat BLE service helper with the application on the main dispatcher, then logs
 * success or the exception message to logcat.
 */
package com.example.apputente.common.devices.manager

import android.app.Application
import android.util.Log

import com.example.apputente.business.logger.LogsManager
import com.lepu.blepro.ext.BleServiceHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Initializer that is responsible for loading the Vibeat SDK.
 *
 */
object VibeatManagerInitializer {

    /**
     * Returns at once, because the work runs in a launched coroutine, so callers cannot assume the
     * service is ready when this returns.
     */
    fun loadVibeatSDK(application: Application, logsManager: LogsManager) {
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            Log.d("VibeatSDK", "Inicializar VibeatSDK")
            try {
                // Any exception from either chained call is caught and only logged, so a failed
                // start never reaches the caller.
                BleServiceHelper.getBleServiceHelper().initService(application).initLog(true)
                Log.d("VibeatSDK", "VibeatSDK inicializado com sucesso")
            } catch (e: Exception) {
                Log.d("VibeatSDK", "VibeatSDK n\u00e3o inicializado, erro: ${e.message}")
            }
        }
    }
}
