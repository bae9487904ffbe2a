/*
 * Sealed parent of the scan results, so a when over a ScanResult can be exhaustive.
 */
package com.meldalio.bluecandy.api.scanning

import com.meldalio.bluecandy.api.BluetoothDevice

sealed interface ScanResult {
    val friendlyDeviceName: String
    val device: BluetoothDevice
}
