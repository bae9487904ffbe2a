package com.meldalio.bluecandy.android.bonding

import android.bluetooth.BluetoothDevice

/**
 * Queries and removes system bonds, keyed by Bluetooth address.
 */
interface PairedBluetoothDevices {
    /**
     * Checks if the provided Bluetooth address
     * is in the set of currently-bonded devices.
     */
    fun isDevicePaired(address: String): Boolean

    /** Fetches the set of currently-bonded devices on the system */
    val pairedDevices: Set<BluetoothDevice>
    /**
     * Whether the Bluetooth adapter is currently turned on.
     */
    val isBluetoothEnabled: Boolean

    /**
     * Removes the bond with the device at the given address.
     */
    @Throws(NoSuchMethodException::class)
    fun unpairDevice(address: String): Boolean
}
