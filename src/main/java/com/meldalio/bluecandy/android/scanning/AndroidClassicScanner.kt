/*
 * Runs classic Bluetooth discovery and streams each found device to subscribers as a
 * ClassicScanResult. The start and stop functions are handed to ActivatableChannel as its
 * activation callbacks. A broadcast receiver turns found-device intents into results, and it
 * restarts discovery each time a discovery run finishes. The lock guards isRunning, which start,
 * restartIfRunning and stop share. Adapter errors are not thrown to subscribers; instead they
 * close the channel with the exception.
 */
package com.meldalio.bluecandy.android.scanning

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.core.content.ContextCompat

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.bluecandy.android.AndroidBluetoothDevice
import com.meldalio.bluecandy.android.BluetoothProvider
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.scanning.ClassicScanResult
import com.meldalio.bluecandy.api.scanning.ClassicScanner

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel

internal class AndroidClassicScanner(
    private val bluetoothProvider: BluetoothProvider,
    private val androidBluetoothDeviceFactory: AndroidBluetoothDevice.Factory,
    private val context: Context,
    dispatcherProvider: DispatcherProvider,
): ClassicScanner {

    companion object {
        private const val RECEIVE_CHANNEL_BUFFER_SIZE = 128
    }

    private var isRunning = false

    private val lock = Any()

    private val scope = CoroutineScope(dispatcherProvider.ui)

    /**
     * start and stop run when ActivatableChannel activates or deactivates, and results are
     * buffered up to 128 per receive channel.
     */
    private val channels = ActivatableChannel<ClassicScanResult>(
        onActivated = ::start,
        onDeactivated = ::stop,
        scope = scope,
        receiveChannelBufferSize = RECEIVE_CHANNEL_BUFFER_SIZE,
    )

    private val receiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                // Found a device.
                BluetoothDevice.ACTION_FOUND -> {
                    // Throws IllegalArgumentException if the intent has no device extra.
                    val device = requireNotNull(
                        intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    )
                    val result = ClassicScanResult(
                        friendlyDeviceName = device.name.orEmpty(),
                        device = androidBluetoothDeviceFactory.create(device)
                    )
                    channels.send(result)
                }

                // Scan run complete; restart as long as the scanner is running.
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> restartIfRunning()
            }
        }
    }

    override suspend fun scan(): ReceiveChannel<ClassicScanResult> {
        // Checked before subscribing, so a missing permission fails the caller without activating
        // the channel.
        if (!bluetoothProvider.isAllowedToScan) {
            throw BluetoothException("Needs BLUETOOTH_SCAN permission")
        }

        return channels.subscribe()
    }

    internal fun start() {
        synchronized(lock) {
            // A second start without a stop throws to the caller, because this check sits outside
            // the try.
            if (isRunning) throw BluetoothException("Scanner already started")

            isRunning = true

            try {
                assertAdapterReady()
                // Clears any discovery already in progress before this scanner registers and
                // starts its own.
                cancelDiscovery()
                registerBroadcastReceiver()
                startDiscovery()
            } catch (e: BluetoothException) {
                // isRunning stays true here until stop resets it.
                channels.close(e)
            }
        }
    }

    private fun restartIfRunning() {
        synchronized(lock) {
            // Ignores a finish broadcast that arrives after stop.
            if (!isRunning) {
                return
            }
            
            try {
                assertAdapterReady()
                // The receiver is still registered from start, so only discovery is restarted.
                startDiscovery()
            } catch (e: BluetoothException) {
                channels.close(e)
            }
        }
    }

    private fun assertAdapterReady() {
        bluetoothProvider.assertBluetoothEnabled()
    }

    private fun startDiscovery() {
        val gotStarted = bluetoothProvider.adapter.startDiscovery()
        if (!gotStarted) throw BluetoothException("Starting ClassicScanner failed.")
    }

    private fun registerBroadcastReceiver() {
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter().apply {
                addAction(BluetoothDevice.ACTION_FOUND)
                addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
            },
            ContextCompat.RECEIVER_EXPORTED,
        )
    }

    private fun cancelDiscovery() {
        bluetoothProvider.adapter.cancelDiscovery()
    }

    @SuppressLint("MissingPermission")
    internal fun stop() {
        synchronized(lock) {
            val adapter = bluetoothProvider.adapter
            try {
                // Throws IllegalArgumentException when start failed before registering.
                context.unregisterReceiver(receiver)
            } catch (e: IllegalArgumentException) {
                // Receiver was not registered.
            }
            if (adapter.isDiscovering) {
                adapter.cancelDiscovery()
            }
            // Cleared last so that a later start is accepted.
            isRunning = false
        }
    }
}
