/*
 * Classic Bluetooth scan result that pairs a device with its friendly name.
 */
package com.meldalio.bluecandy.api.scanning

import com.meldalio.bluecandy.api.BluetoothDevice

data class ClassicScanResult(
    override val friendlyDeviceName: String,
    override val device: BluetoothDevice,
) : ScanResult
