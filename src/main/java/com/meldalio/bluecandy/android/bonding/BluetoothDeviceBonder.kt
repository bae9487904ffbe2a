package com.meldalio.bluecandy.android.bonding

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import com.meldalio.async.coroutine.DelayProvider
import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.async.coroutine.Timespan
import com.meldalio.bluecandy.android.BluetoothProvider
import com.meldalio.bluecandy.api.BondState
import com.meldalio.bluecandy.api.BondingException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Bonds a device and suspends until its bond state settles, throwing BondingException if it ends
 * unbonded.
 */
class BluetoothDeviceBonder(
    private val bluetoothProvider: BluetoothProvider,
    private val dispatcherProvider: DispatcherProvider,
    private val delayProvider: DelayProvider,
    private val bondStateReceiver: AndroidBondStateReceiver
) {
    /**
     * Shared by all calls, so a second bond attempt waits until the first has settled.
     */
    private val bondMutex = Mutex()

    suspend fun bond(device: BluetoothDevice, bondInstruction: BondInstruction) {
        // Bonding runs on the UI dispatcher.
        withContext(dispatcherProvider.ui) {
            // The mutex keeps bonding attempts from overlapping.
            bondMutex.withLock {
                bondInternal(device, bondInstruction)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun bondInternal(device: BluetoothDevice, bondInstruction: BondInstruction) {
        // If the instruction fails, the scope cancels the pending listener. The early return also
        // ends the scope.
        coroutineScope {
            bluetoothProvider.assertBluetoothEnabled()
            // if the device is already bonded, we don't need to do anything
            if (device.bondState == BluetoothDevice.BOND_BONDED) return@coroutineScope

            // Start listening for bond state changes before the bond instruction runs,
            // so that no state change is missed.
            val bonding = async { awaitBonded(device) }

            // let the listener start before going on
            yield()
            // give the system some time before starting to bond
            delayProvider.delay(CREATE_BOND_DELAY)
            // Checked again because Bluetooth can be turned off during the delay.
            bluetoothProvider.assertBluetoothEnabled()
            bondInstruction.run(device)
            // wait until the bond state of the device has settled
            bonding.await()
        }
    }

    private suspend fun awaitBonded(device: BluetoothDevice) {
        val (state) = bondStateReceiver
            .state
            .first {
                // Skips events for other addresses and interim states such as BONDING. A failed
                // event throws and ends the wait.
                it.fold(
                    onSuccess = { action ->
                        (action.bluetoothAddress == device.address)
                            && (
                            action.bondStateState == BondState.BONDED
                                || action.bondStateState == BondState.NONE
                                || action.bondStateState == BondState.ERROR
                            )
                    },
                    onFailure = { throw BondingException("Error in BondStateReceiver during pairing", it) }
                )
            }
            // The settled state must be 'bonded'; NONE or ERROR end the attempt with a
            // BondingException.
            .getOrThrow()
        // Only BONDED returns normally.
        if (state == BondState.NONE || state == BondState.ERROR) {
            throw BondingException("Bonding State unexpectedly changed to $state")
        }
    }

    companion object {
        /**
         * A 500 ms pause between starting the listener and running the bond instruction.
         */
        val CREATE_BOND_DELAY = Timespan(500, TimeUnit.MILLISECONDS)
    }
}
