package com.meldalio.bluecandy.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import com.meldalio.bluecandy.api.LocationStateChangedPublisher
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Emits the current location state on collection, then every change reported by the system.
 */
class AndroidLocationStateChangedPublisher @Inject constructor(
    private val context: Context,
    private val locationProvider: LocationProvider,
) : LocationStateChangedPublisher {

    override val state: Flow<Boolean> = callbackFlow {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // PROVIDERS_CHANGED fires for changes of any location provider. Re-reading
                // isLocationEnabled, with distinctUntilChanged below, turns these into on/off
                // changes only.
                trySend(locationProvider.isLocationEnabled)
            }
        }
        context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        // Sent after registering the receiver, so a switch that happens during registration is
        // still reported. The first value reaches the collector at once.
        trySend(locationProvider.isLocationEnabled)
        // Without this unregister, every finished collection would leave its receiver registered
        // with the context.
        awaitClose { context.unregisterReceiver(receiver) }
    }.distinctUntilChanged()
}
