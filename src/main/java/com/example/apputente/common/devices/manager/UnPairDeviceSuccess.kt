package com.example.apputente.common.devices.manager

import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.interfaces.IWearable
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Clears the stored pairing for the device's type by blanking its address and stamping pairedAt with
 * the time of the unpairing.
 */
internal suspend fun unPairDeviceSuccess(
    it: Unit,
    devicesManager: DevicesManager,
    device: IWearable?
) {
    logInfo("DeviceManager - unPairDevice - Success: $it")
    // Runs in a detached IO scope, so this function returns before the database update finishes.
    CoroutineScope(Dispatchers.IO).launch {
        // If no row is found for the type, nothing is updated.
        devicesManager.deviceRepository.getDeviceByType(device?.wearableDeviceType?.name)
            ?.let {
                devicesManager.deviceRepository.update(
                    it.copy(
                        address = "",
                        status = device?.connectionStatus.toString(),
                        pairedAt = LocalDateTime.now()
                    )
                )
            }
    }
}
