package com.meldalio.bluecandy.android

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.meldalio.bluecandy.api.BluetoothStateChangedPublisher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Emits whether Bluetooth is on when collected, then every change of the adapter state.
 */
class AndroidBluetoothStateChangedPublisher(
    private val context: Context,
    private val bluetoothProvider: BluetoothProvider,
) : BluetoothStateChangedPublisher {

    override val state: Flow<Boolean> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // The intent's extras are not read. The provider is asked again, so each broadcast
                // sends the state as it is at that moment.
                trySend(bluetoothProvider.isBluetoothEnabled)
            }
        }
        context.registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        // Sent after registering, so a change between registering and this read is not lost. Any
        // duplicate this causes is dropped by distinctUntilChanged.
        trySend(bluetoothProvider.isBluetoothEnabled)
        // Unregisters when the collector cancels, so each collection holds exactly one registered
        // receiver.
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()
}
