/*
 * Serves the current time to Bluetooth clients for a limited window. start schedules stop after
 * one minute on the IO scope and then opens the GATT server with this object as its callback. stop
 * cancels that timer and closes the server. Each read of the Current Time characteristic is
 * answered with a freshly built payload.
 */
package com.meldalio.bluecandy.android.timesync

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattServer
import android.bluetooth.BluetoothGattServerCallback
import com.meldalio.async.coroutine.IoCoroutineScope
import com.meldalio.monitoring.log.Log
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class CurrentTimeSyncServer(
    private val currentTimeGattServerProvider: CurrentTimeGattServerProvider,
    private val currentDateTimePayloadFactory: CurrentDateTimePayloadFactory,
    private val coroutineScope: IoCoroutineScope
) : BluetoothGattServerCallback(), TimeSyncServer {

    private var currentTimeGattServer: BluetoothGattServer? = null
    /**
     * Begins as a plain Job, so stop can cancel it even if start never ran.
     */
    private var syncTimeout: Job = Job()

    override fun start() {
        Log.d("Starting Current time service")
        syncTimeout = coroutineScope.launch {
            delay(TIMEOUT_MILLISECONDS)
            stop()
        }

        // If the server cannot be opened, this stays null, reads go unanswered, and the timer
        // still runs.
        currentTimeGattServer = currentTimeGattServerProvider.getBluetoothGattServerOrNull(this)
    }

    override fun stop() {
        Log.d("Stopping Current time service")
        // Cancelling first keeps a pending timer from calling stop again after an explicit stop.
        syncTimeout.cancel()
        currentTimeGattServer?.close()
        currentTimeGattServer = null
    }

    @SuppressLint("MissingPermission")
    override fun onCharacteristicReadRequest(
        device: BluetoothDevice,
        requestId: Int,
        offset: Int,
        characteristic: BluetoothGattCharacteristic?
    ) {
        super.onCharacteristicReadRequest(device, requestId, offset, characteristic)
        // Only the Current Time UUID is answered; other or null characteristics get no response.
        if (CHARACTERISTIC_CURRENT_TIME == characteristic?.uuid) {
            Log.d("Current time was sent to device")
            // The request's offset is echoed back, but the full 10-byte payload is sent every
            // time.
            currentTimeGattServer?.sendResponse(
                device,
                requestId,
                BluetoothGatt.GATT_SUCCESS,
                offset,
                currentDateTimePayloadFactory.createPayload()
            )
        }
    }

    companion object {
        private const val TIMEOUT_MILLISECONDS = 1000L * 60 // 1 minute
    }
}
