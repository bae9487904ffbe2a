/*
 * Opens a GATT server that offers one primary Current Time service with a readable, notifiable
 * Current Time characteristic. The service and characteristic are built once per instance, and the
 * characteristic is attached in init, so every server opened here gets that same service object.
 * The caller's callback receives the server's requests.
 */
package com.meldalio.bluecandy.android.timesync

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattCharacteristic.PERMISSION_READ
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_NOTIFY
import android.bluetooth.BluetoothGattCharacteristic.PROPERTY_READ
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Context.BLUETOOTH_SERVICE

@SuppressLint("MissingPermission")
internal class CurrentTimeGattServerProvider(private val context: Context) {

    private val gattService = BluetoothGattService(
        SERVICE_CURRENT_TIME_UUID,
        BluetoothGattService.SERVICE_TYPE_PRIMARY
    )

    private val gattCharacteristic = BluetoothGattCharacteristic(
        CHARACTERISTIC_CURRENT_TIME,
        PROPERTY_READ or PROPERTY_NOTIFY,
        PERMISSION_READ
    )

    /**
     * The characteristic must be on the service before the service is added to a server.
     */
    init {
        gattService.addCharacteristic(gattCharacteristic)
    }

    fun getBluetoothGattServerOrNull(callback: BluetoothGattServerCallback): BluetoothGattServer? {
        val bluetoothManager =
            context.getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        // openGattServer can return null; then no service is added and null is passed back to the
        // caller.
        val server = bluetoothManager.openGattServer(context, callback)

        return server?.apply {
            addService(gattService)
        }
    }
}
