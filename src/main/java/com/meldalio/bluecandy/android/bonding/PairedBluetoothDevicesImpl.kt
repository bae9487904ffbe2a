/*
 * Reads the bonded devices and the enabled state from the adapter of the injected provider. It
 * unpairs a device by address by finding it among the bonded devices and calling the hidden
 * removeBond method through reflection.
 */
package com.meldalio.bluecandy.android.bonding

import android.bluetooth.BluetoothDevice
import com.meldalio.bluecandy.android.BluetoothProvider
import com.meldalio.monitoring.log.Log
import java.lang.reflect.InvocationTargetException

internal class PairedBluetoothDevicesImpl(private val bluetoothProvider: BluetoothProvider) :
    PairedBluetoothDevices {

    override val pairedDevices: Set<BluetoothDevice>
        get() = bluetoothProvider.adapter.bondedDevices

    override val isBluetoothEnabled: Boolean
        get() = bluetoothProvider.adapter.isEnabled

    @Throws(NoSuchMethodException::class)
    override fun unpairDevice(address: String): Boolean {
        // Returns true when a matching bonded device is found and the call completes, and false
        // when no device matches. NoSuchMethodException is not caught here and reaches the caller.
        return pairedDevices.firstOrNull { it.address == address }?.apply {
            try {
                // removeBond is hidden from the public API, so it is called via reflection
                this::class.java.getMethod("removeBond").invoke(this)
                Log.d("Unpaired device: ${this.address}")
            } catch (e: InvocationTargetException) {
                Log.logNonFatalCrash(e, "Error while removing bond")
                // Returns from unpairDevice itself, because apply is inline.
                return false
            } catch (e: IllegalAccessException) {
                Log.logNonFatalCrash(e, "Can't access removeBond method")
                return false
            }
        } != null
    }

    /**
     * The !! throws NullPointerException if bondedDevices is null.
     */
    override fun isDevicePaired(address: String): Boolean =
        bluetoothProvider.adapter.bondedDevices!!.any { it.address == address }

}
