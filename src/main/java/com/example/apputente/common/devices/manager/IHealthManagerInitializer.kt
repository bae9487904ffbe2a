package com.example.apputente.common.devices.manager

import android.app.Application
import android.util.Log

import com.example.apputente.BuildConfig
import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType
import com.ellelor.communication.manager.iHealthDevicesCallback
import com.ellelor.communication.manager.iHealthDevicesManager

import java.io.IOException

object IHealthManagerInitializer {

    // Map to keep track of registered callbacks
    private val callbackMap: MutableMap<String, iHealthDevicesCallback> = mutableMapOf()

    /**
     * Loads the iHealth SDK and initializes the devices manager.
     *
     * @param application The Android Application instance.
     * @param logsManager The LogsManager instance for logging.
     */
    suspend fun loadIhealthSDK(application: Application, logsManager: LogsManager) {
        // Select the appropriate PEM file based on the app flavor
        val pemFileName = when (BuildConfig.FLAVOR) {
            "QA" -> "pt_jalderel_spms_telemonitsnsQUA.pem"
            "DEV" -> "pt_jalderel_spms_telemonitsnsDEV.pem"
            "PRD" -> "pt_jalderel_spms_telemonitsns.pem"
            else -> {
                logsManager.log(LogType.ERROR, "Unknown build flavor: ${BuildConfig.FLAVOR}")
                // An unknown flavor returns before init, so the iHealth manager is never
                // initialized or authenticated in that build.
                return
            }
        }
        // Initialize the iHealth Devices Manager
        iHealthDevicesManager.getInstance().init(application, 4, 5)

        // Load the PEM file for SDK authentication
        var isAuthenticated = false
        // Init has already run, so a missing PEM file leaves the manager initialized but
        // unauthenticated. Only IOException is caught here, and it is logged rather than rethrown.
        // Any other exception propagates to the caller.
        try {
            application.assets.open(pemFileName).use { inputStream ->
                val buffer = ByteArray(inputStream.available())
                inputStream.read(buffer)
                isAuthenticated = iHealthDevicesManager.getInstance().sdkAuthWithLicense(buffer)
            }
        } catch (e: IOException) {
            logsManager.log(LogType.ERROR, "File PEM not found: $pemFileName")
            e.printStackTrace()
        }
        // The SDK result is false both when authentication is rejected and when the file could not
        // be opened.
        if (isAuthenticated) {
            Log.i("SDKAuthPermissions", "isAuthenticated: $isAuthenticated")
            logsManager.log(LogType.INFO, "iHealth SDK authenticated successfully")
        } else {
            logsManager.log(LogType.ERROR, "iHealth SDK authentication failed")
        }
    }

    /**
     * Registers an iHealth callback for a given device type.
     *
     * @param wearableType The device type for which the callback is being registered.
     * @param callback The iHealthDevicesCallback to be registered.
     */
    fun registerIhealthCallbacks(wearableType: String, callback: iHealthDevicesCallback) {
        // Register the callback
        val callbackID = iHealthDevicesManager.getInstance().registerClientCallback(callback)

        // Set a callback filter to receive events for a specific device type
        iHealthDevicesManager.getInstance().addCallbackFilterForDeviceType(callbackID, wearableType)

        // The map is keyed by type, so a later registration for the same type replaces this entry.
        // The ID from registerClientCallback is not kept.
        callbackMap[wearableType] = callback
    }

    /**
     * Unregisters an iHealth callback for a given device type.
     *
     * @param wearableType The device type for which the callback is being unregistered.
     */
    fun unregisterIhealthCallbacks(wearableType: String) {
        // This drops only the local map entry. The client callback registered with the SDK is left
        // in place.
        callbackMap.remove(wearableType)
    }
}
