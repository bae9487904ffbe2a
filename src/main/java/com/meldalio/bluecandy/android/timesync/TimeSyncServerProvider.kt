/*
 * Builds a CurrentTimeSyncServer for a given Context. Each call creates a new GATT server provider
 * and payload factory, while the single IO coroutine scope held here is shared by every server it
 * returns.
 */
package com.meldalio.bluecandy.android.timesync

import android.content.Context
import com.meldalio.async.coroutine.IoCoroutineScope

internal class TimeSyncServerProvider(private val coroutineScope: IoCoroutineScope) {
    fun provide(context: Context): TimeSyncServer {
        val currentTimeGattServerProvider = CurrentTimeGattServerProvider(context)
        val currentDateTimePayloadFactory = CurrentDateTimePayloadFactory()
        return CurrentTimeSyncServer(
            currentTimeGattServerProvider,
            currentDateTimePayloadFactory,
            coroutineScope
        )
    }
}
