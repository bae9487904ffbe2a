package com.meldalio.bluecandy.glucometer.sdk.objectgraph

import android.content.Context
import com.meldalio.async.coroutine.IoCoroutineScope
import com.meldalio.bluecandy.android.timesync.TimeSyncServer
import com.meldalio.bluecandy.android.timesync.TimeSyncServerProvider
import dagger.Module
import dagger.Provides

@Module
class TimeSyncModule {

    /**
     * Unscoped, so Dagger calls this on every injection and builds a new TimeSyncServerProvider
     * each time.
     */
    @Provides
    fun providesTimeSyncServer(context: Context, coroutineScope: IoCoroutineScope): TimeSyncServer {
        return TimeSyncServerProvider(coroutineScope).provide(context)
    }
}
