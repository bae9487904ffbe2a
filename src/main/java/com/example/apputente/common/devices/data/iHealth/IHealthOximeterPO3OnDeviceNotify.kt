/*
 * Writes an iHealth PO3 pulse-rate and SpO2 reading into the DevicesManager entry of the same
 * type, then notifies the manager.
 */
package com.example.apputente.common.devices.data.iHealth

import android.app.Application
import com.example.apputente.common.devices.manager.DevicesManager
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal suspend fun updateOximeterMeasurements(po : IHealthOximeterPO3, PulseRate : Int, BloodOxygen : Int) {
    val wearable =
        DevicesManager.getInstance(Application()).listDevices.firstOrNull {
            it.wearableDeviceType == po.wearableDeviceType
        }
    val manualGroupMeasurement =
        wearable?.healthGroupMeasurement?.firstOrNull {
            it.code == "HEARTRATE" || it.code == "PEROXYSAT"
        }
    // Each !! throws a NullPointerException when no band of this type is registered, or when the
    // expected group or measurement is missing.
    val device = wearable!!
    // The emptiness check looks only at the first group and measurement with either code, so a
    // filled SpO2 can block a write while heart rate is empty.
    val healthMeasurement = manualGroupMeasurement!!.healthMeasurement!!.firstOrNull {
        it.code == "HEARTRATE" || it.code == "PEROXYSAT"
    }!!
    // Values are only written while the stored reading is still empty
    if (healthMeasurement.value.isNullOrEmpty()) {
        device.healthGroupMeasurement?.firstOrNull {
            it.code == "HEARTRATE"
        }!!.healthMeasurement!!.firstOrNull {
            it.code == "HEARTRATE"
        }!!.value = PulseRate.toString()
        device.healthGroupMeasurement?.firstOrNull {
            it.code == "PEROXYSAT"
        }!!.healthMeasurement!!.firstOrNull {
            it.code == "PEROXYSAT"
        }!!.value = BloodOxygen.toString()
        delay(3.seconds)
        DevicesManager.getInstance(Application()).updateMeasurementValue(device)
    }
}
