/*
 * Adapts a single BluetoothGatt to the core GattRemote interface. Disconnect, close, service
 * discovery and cache refresh are forwarded to the platform object. getGattAccess creates an
 * AndroidGattAccess bound to the same BluetoothGatt for a given connection.
 */
package com.meldalio.bluecandy.android.gatt

import android.bluetooth.BluetoothGatt

import com.meldalio.bluecandy.android.bluetoothOperationCheck
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.gatt.access.GattAccess
import com.meldalio.bluecandy.core.gatt.internal.GattRemote
import com.meldalio.bluecandy.core.gatt.internal.access.GattConnection
import com.meldalio.monitoring.log.Log

/**
 * Android implementation of [GattRemote]
 *
 */
internal class AndroidGattRemote(
    private val bluetoothGatt: BluetoothGatt
): GattRemote {

    override fun disconnect() {
        bluetoothGatt.disconnect()
    }

    override fun close() {
        // A NullPointerException from close is logged as non-fatal instead of propagating to the
        // caller.
        try {
            bluetoothGatt.close()
        } catch (e: NullPointerException) {
            Log.logNonFatalCrash(e)
        }
    }

    override fun discoverServices() {
        // bluetoothOperationCheck receives the boolean that discoverServices returns; the
        // discovered services themselves arrive through the gatt callback.
        bluetoothOperationCheck(bluetoothGatt.discoverServices())
    }

    // Invokes the refresh method of BluetoothGatt via reflection
    override fun refreshCache() {
        // Only a missing method becomes a BluetoothException; any exception raised by invoke
        // propagates unchanged.
        try {
            val method = bluetoothGatt.javaClass.getMethod("refresh")
            method?.isAccessible = true
            method?.invoke(bluetoothGatt)
        } catch (e: NoSuchMethodException) {
            throw BluetoothException("Fatal error. Method refresh on BluetoothGatt not found")
        }
    }

    override fun getGattAccess(gattConnection: GattConnection): GattAccess {
        return AndroidGattAccess(bluetoothGatt, gattConnection)
    }

}
