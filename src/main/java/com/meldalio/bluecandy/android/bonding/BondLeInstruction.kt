package com.meldalio.bluecandy.android.bonding

import android.bluetooth.BluetoothDevice
import com.meldalio.bluecandy.android.system.SystemFeatureChecker

internal class BondLeInstruction(
    private val systemFeatureChecker: SystemFeatureChecker,
) : BondInstruction {
    override suspend fun run(device: BluetoothDevice) {
        // On Android, BTLE and classic pairing are different things
        // so when we want to pair over BTLE we need to make sure
        // createLeBond is actually called.
        if (systemFeatureChecker.hasBluetoothLE) {
            // Looked up by reflection. Throws NoSuchMethodException if the createBond(Int)
            // overload is absent.
            val createLeBond = device.javaClass.getMethod("createBond", Int::class.java)
            val transportLe = 2
            // Errors from the call arrive wrapped in InvocationTargetException.
            createLeBond.invoke(device, transportLe)
        } else {
            // However, if the system doesn't have BTLE, we don't have LeBonds either, so we
            // have to `createBond` as in classic Bluetooth devices instead.
            device.createBond()
        }
    }
}
