/*
 * Defines the suspending step the bonder runs to start bonding a device.
 */
package com.meldalio.bluecandy.android.bonding

import android.bluetooth.BluetoothDevice

interface BondInstruction {
    suspend fun run(device: BluetoothDevice)
}
