/*
 * Starts bonding through the device's plain createBond call, passing no transport.
 */
package com.meldalio.bluecandy.android.bonding

import android.bluetooth.BluetoothDevice

internal class BondClassicInstruction : BondInstruction {
    override suspend fun run(device: BluetoothDevice) {
        device.createBond()
    }
}
