/*
 * Serializable pairing of a name with device info, using the library's BluetoothDeviceInfo rather
 * than this package's same-named class.
 */
package com.example.apputente.common.devices.data.Roche

import java.io.Serializable

data class SerializableDevice(val name: String, val deviceInfo: com.meldalio.bluecandy.api.BluetoothDeviceInfo): Serializable {
    companion object {
        const val serialVersionUID: Long = 1
    }
}
