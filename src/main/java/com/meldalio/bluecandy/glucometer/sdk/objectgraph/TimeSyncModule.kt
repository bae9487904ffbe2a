/*
 * Supplies Dagger with the time-sync objects: a TimeSyncServer built from the application context
 * and the IO coroutine scope, a current-time callback that builds its payloads with the date-time
 * payload factory provided here, and a current-time service driven by the timer factory. No method
 * carries a scope annotation, so Dagger calls each one again for every injection.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph

import android.content.Context
import com.meldalio.async.coroutine.IoCoroutineScope
import com.meldalio.async.rx.TimerFactory
import com.meldalio.bluecandy.android.timesync.AndroidCurrentTimeCallback
import com.meldalio.bluecandy.android.timesync.CurrentDateTimePayloadFactory
import com.meldalio.bluecandy.android.timesync.CurrentTimeService
import com.meldalio.bluecandy.android.timesync.TimeSyncServer
import com.meldalio.bluecandy.android.timesync.TimeSyncServerProvider
import dagger.Module
import dagger.Provides

@Module
class TimeSyncModule {

    @Provides
    fun providesTimeSyncServer(context: Context, coroutineScope: IoCoroutineScope): TimeSyncServer {
        // A new provider is made on every call and given the IO scope; the server itself is then
        // built from the context.
        return TimeSyncServerProvider(coroutineScope).provide(context)
    }

    @Provides
    fun provideCurrentDateTimePayloadFactory(): CurrentDateTimePayloadFactory = CurrentDateTimePayloadFactory()

    /**
     * Dagger supplies the factory from provideCurrentDateTimePayloadFactory, so the callback
     * always gets a fresh factory instance.
     */
    @Provides
    fun provideAndroidCurrentTimeCallback(
        currentDateTimePayloadFactory: CurrentDateTimePayloadFactory
    ): AndroidCurrentTimeCallback = AndroidCurrentTimeCallback(currentDateTimePayloadFactory)

    @Provides
    fun provideCurrentTime(timerFactory: TimerFactory): CurrentTimeService = CurrentTimeService(timerFactory)
}
