package com.example.apputente.common.devices.manager

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel

import com.example.apputente.common.devices.data.iHealth.IHealthOximeterPO3
import com.example.apputente.common.devices.data.iHealth.IHealthScaleHS2S
import com.example.apputente.common.devices.data.iHealth.IHealthTensiometerKN550
import com.example.apputente.common.devices.data.iHealth.IHealthThermometerNT13B
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.ellelor.communication.manager.iHealthDevicesCallback

/**
 * application is public here, for the device classes (AndroidViewModel keeps its own private).
 */
class RegisterCallbacks(@get:JvmName("application") val application: Application) : AndroidViewModel(application) {

    /**
     * There is one callback per device type for the life of this view model. It stops the same
     * type being registered with the SDK twice.
     */
    private val deviceCallbacks: MutableMap<WearableTypeEnum, iHealthDevicesCallback> = mutableMapOf()

    /**
     * Registers a callback for a specific device type.
     *
     * @param deviceType The type of the device for which the callback is being registered.
     */
    fun registerCallbackForDevice(deviceType: WearableTypeEnum) {
        if (!deviceCallbacks.containsKey(deviceType)) {
            val callback = createCallbackForDeviceType(deviceType)
            deviceCallbacks[deviceType] = callback
            // The enum's toString() form is both the SDK filter and the map key in
            // IHealthManagerInitializer. Unregistering passes the same form, so the two must stay
            // identical.
            IHealthManagerInitializer.registerIhealthCallbacks(deviceType.toString(), callback)
            Log.d("RegisterCallbacks", "Callback registered for device type: $deviceType")
        } else {
            Log.d("RegisterCallbacks", "Callback already registered for device type: $deviceType")
        }
    }

    /**
     * Unregisters a callback for a specific device type.
     *
     * @param deviceType The type of the device for which the callback is being unregistered.
     */
    fun unregisterCallbackForDevice(deviceType: WearableTypeEnum) {
        // A missing key reads as null, so this branch covers types that were never registered and
        // types already removed.
        if (deviceCallbacks[deviceType] != null) {
            deviceCallbacks.remove(deviceType)
            IHealthManagerInitializer.unregisterIhealthCallbacks(deviceType.toString())
            Log.d("RegisterCallbacks", "Callback unregistered for device type: $deviceType")
        } else {
            Log.d("RegisterCallbacks", "No callback found for device type: $deviceType")
        }
    }

    /**
     * Creates a callback for a specific device type.
     *
     * @param deviceType The type of the device for which the callback is being created.
     * @return The created iHealthDevicesCallback for the specified device type.
     */
    private fun createCallbackForDeviceType(deviceType: WearableTypeEnum): iHealthDevicesCallback {
        return when (deviceType) {
            // Each callback holds a reference to this view model, which it receives as its
            // constructor argument.
            WearableTypeEnum.IHEALTHTENSIOMETER -> IHealthTensiometerKN550(this)
            WearableTypeEnum.IHEALTHSCALE -> IHealthScaleHS2S(this)
            WearableTypeEnum.IHEALTHTHERMOMETER -> IHealthThermometerNT13B(this)
            WearableTypeEnum.IHEALTHOXIMETER -> IHealthOximeterPO3(this)
            else -> {
                Log.e("RegisterCallbacks", "Unknown device type: $deviceType")
                // Unsupported types still get an empty callback, which is stored and registered.
                // Later calls for that type are then treated as already registered.
                object : iHealthDevicesCallback() { }
            }
        }
    }
}
