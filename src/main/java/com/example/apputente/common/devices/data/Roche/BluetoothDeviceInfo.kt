/*
 * Serializable value pairing a device type identifier with its address.
 */
package com.example.apputente.common.devices.data.Roche

import java.io.Serializable

data class BluetoothDeviceInfo(val typeId: String, val address: String): Serializable {
    companion object {
        /**
         * Pinned so the serialized form keeps one version number across builds.
         */
        const val serialVersionUID: Long = 1
    }
}
