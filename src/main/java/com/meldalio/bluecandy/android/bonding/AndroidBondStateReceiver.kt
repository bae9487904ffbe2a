/*
 * Turns Android bond-state and adapter-state broadcasts into a shared flow of Result values. A
 * broadcast receiver is registered when the flow's upstream starts and unregistered when it
 * completes. Each bond change becomes a success carrying the new state and device address. The
 * adapter turning off, or already off, becomes a failure holding BluetoothOffException. Events
 * pass through a channel with trySend, so the receiver's callback never blocks.
 */
package com.meldalio.bluecandy.android.bonding

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Parcelable
import androidx.core.content.ContextCompat
import com.meldalio.bluecandy.android.AndroidBluetoothDevice
import com.meldalio.bluecandy.api.BluetoothOffException
import com.meldalio.bluecandy.api.BondState
import com.meldalio.bluecandy.api.BondStateAction
import com.meldalio.bluecandy.api.BondStateReceiver
import com.meldalio.monitoring.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.shareIn

class AndroidBondStateReceiver(
    private val context: Context,
    scope: CoroutineScope,
) : BondStateReceiver {

    /**
     * The default capacity is rendezvous, so trySend succeeds only while the flow's collector is
     * suspended waiting to receive.
     */
    private val _state = Channel<Result<BondStateAction>>()

    /**
     * WhileSubscribed(0, 0) starts the upstream on the first subscriber and cancels it as soon as
     * the last one leaves, which runs onCompletion and so stop. A later subscriber restarts it
     * through onStart and init. With replay 0, subscribers see only events sent after they join.
     */
    override val state: Flow<Result<BondStateAction>> = _state
        .receiveAsFlow()
        .onStart {
            init()
        }
        .onCompletion {
            stop()
        }
        .shareIn(scope, started = SharingStarted.WhileSubscribed(0, 0), replay = 0)

    private val bondStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                    // From Tiramisu the typed getParcelableExtra is used; older versions read an
                    // untyped Parcelable and cast it. A missing device makes requireNotNull throw
                    // inside onReceive.
                    val device = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        requireNotNull(
                            intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothDevice::class.java)
                        )
                    } else {
                        requireNotNull(
                            intent.getParcelableExtra<Parcelable>(BluetoothDevice.EXTRA_DEVICE)
                        ) as BluetoothDevice
                    }

                    // A missing extra falls back to BluetoothDevice.ERROR before it is mapped.
                    val androidState = intent.getIntExtra(
                        BluetoothDevice.EXTRA_BOND_STATE,
                        BluetoothDevice.ERROR,
                    )
                    val state = AndroidBluetoothDevice.mapAndroidBondState(androidState)

                    val androidReason = intent.getIntExtra(
                        EXTRA_UNBOND_REASON,
                        BluetoothDevice.ERROR,
                    )
                    // The unbond reason appears in the log only for BondState.NONE; every other
                    // state gets an empty suffix.
                    val reason = when (state) {
                        BondState.NONE -> " (reason=${
                            AndroidBluetoothDevice.mapAndroidUnbondReason(androidReason)
                        })"

                        else -> ""
                    }
                    Log.d("Bonding state changed, new state: ${state.name}$reason")

                    val action = BondStateAction(bondStateState = state, bluetoothAddress = device.address)
                    // The result of trySend is not checked, so an event the channel does not
                    // accept is not retried.
                    _state.trySend(Result.success(action))
                }

                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    val androidAdapterState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR,
                    )
                    // A missing adapter state throws IllegalStateException from onReceive itself;
                    // it is not delivered through the flow.
                    if (androidAdapterState == BluetoothAdapter.ERROR) {
                        error("Android doesn't provide new AdapterState in intent extra")
                    } else {
                        when (androidAdapterState) {
                            // Only STATE_OFF and STATE_TURNING_OFF emit anything; every other
                            // adapter state is ignored.
                            BluetoothAdapter.STATE_OFF, BluetoothAdapter.STATE_TURNING_OFF -> {
                                _state.trySend(
                                    Result.failure(
                                        BluetoothOffException(
                                            "Bluetooth was turned off during pairing"
                                        )
                                    )
                                )
                            }

                            else -> null
                        }
                    }
                }
            }
        }
    }

    private fun init() {
        val intentFilter = IntentFilter().apply {
            addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        }
        // Both actions share one receiver instance. Each call here must be balanced by stop, which
        // the flow pairs through onStart and onCompletion.
        ContextCompat.registerReceiver(
            context,
            bondStateReceiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED,
        )
    }

    private fun stop() {
        // Unregistering a receiver that is not registered throws, so this relies on init having
        // run first.
        context.unregisterReceiver(bondStateReceiver)
    }

    companion object {
        /**
         * The key under which bond-state intents carry the unbond reason.
         */
        private const val EXTRA_UNBOND_REASON = "android.bluetooth.device.extra.REASON"
    }
}
