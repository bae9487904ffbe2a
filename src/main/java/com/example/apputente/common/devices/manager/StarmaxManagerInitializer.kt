package com.example.apputente.common.devices.manager

import android.app.Application
import android.util.Log

import com.clj.fastble.BleManager
import com.example.apputente.business.logger.LogsManager
import com.realsil.sdk.core.RtkConfigure
import com.realsil.sdk.core.RtkCore
import com.realsil.sdk.dfu.RtkDfu

/**
 * Initializer that is responsible for loading the Starmax SDK.
 * It ensures that the SDK is only loaded once.
 */
object StarmaxManagerInitializer {

    private var initialized = false
    private val isDebug = false

    /**
     * Loads the Starmax SDK.
     *
     * @param application The Android Application instance.
     * @param logsManager The LogsManager instance for logging.
     */
    fun loadStarmaxSDK(application: Application, logsManager: LogsManager) {
        // Repeat calls do nothing once initialized is true. The flag is set only after all SDK
        // inits return, so an exception leaves it false and a later call runs the whole sequence
        // again.
        if (!initialized) {
            BleManager.getInstance().init(application)
            // A reconnect count of 0 with a 0 ms interval turns off automatic reconnects.
            // Connecting gives up after 10000 ms and each operation after 5000 ms.
            BleManager.getInstance()
                .enableLog(isDebug)
                .setReConnectCount(0, 0L)
                .setConnectOverTime(10000L)
                .setOperateTimeout(5000)

            val rtkConfigure = RtkConfigure.Builder()
                .debugEnabled(isDebug)
                .printLog(isDebug)
                .logTag("OTA")
                .build()
            RtkCore.initialize(application, rtkConfigure)
            RtkDfu.initialize(application, true)

            initialized = true
            Log.d("StarmaxManagerInitializer", "Starmax SDK initialized successfully.")
            Log.d("StarmaxManagerInitializer", "BleConstant.Version: 1.0.3")
        }
    }
}
