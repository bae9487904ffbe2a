package com.example.apputente.common.devices.data.Roche

import android.app.Application
import android.content.Context

import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.manager.DevicesManager

/**
 * Stores a connected glucometer through the device registry, which keeps the local device record
 * of each device type.
 */
class ConnectionRepository(private val context: Context) {

    fun saveDevice(
        name: String,
        model: String,
        macAddress: String,
        serialNumber: String,
        deviceType: WearableTypeEnum
    ) {
        // The registry is reached through the Application, not the caller's context, and receives
        // only the device type and MAC address.
        DevicesManager.getInstance(context.applicationContext as Application)
            .logDeviceInfo(deviceType, context, macAddress)
    }
}
