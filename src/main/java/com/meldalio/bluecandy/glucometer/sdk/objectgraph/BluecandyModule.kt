/*
 * Builds the single Bluecandy instance from the graph's dispatcher, scheduler, data converter and
 * device config bindings. It then exposes its connection manager, scanner and timer factory as
 * separate bindings, so SDK classes can depend on those parts rather than on Bluecandy itself.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph

import android.content.Context
import com.meldalio.async.coroutine.AndroidDispatcherProvider
import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.async.coroutine.IoCoroutineScope
import com.meldalio.async.coroutine.IoCoroutineScopeImpl
import com.meldalio.async.rx.AndroidSchedulerProvider
import com.meldalio.async.rx.SchedulerProvider
import com.meldalio.async.rx.TimerFactory
import com.meldalio.bluecandy.android.Bluecandy
import com.meldalio.bluecandy.android.BluecandyBuilder
import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory
import com.meldalio.bluecandy.api.gatt.deviceconnection.DeviceConnectionManager
import com.meldalio.bluecandy.core.scanning.LeScanner
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class BluecandyModule {

    @Provides
    @Singleton
    fun providesDispatcherProvider(): DispatcherProvider = AndroidDispatcherProvider()

    @Provides
    @Singleton
    fun providesSchedulerProvider(): SchedulerProvider = AndroidSchedulerProvider()

    /**
     * This binding is unscoped, so each injection site gets a new IoCoroutineScopeImpl, and every
     * one runs on the same singleton io dispatcher.
     */
    @Provides
    fun providesIoCoroutineScope(
        dispatcherProvider: DispatcherProvider
    ): IoCoroutineScope = IoCoroutineScopeImpl(dispatcherProvider.io)

    /**
     * The same singleton providers given to the rest of the graph are wrapped in
     * Bluecandy.Provider lambdas. This means the library and the SDK run on one shared set of
     * dispatchers and schedulers. DataConverterFactory comes from ConnectedDevicesModule and
     * DeviceConfigSet from HardwareModule.
     */
    @Provides
    @Singleton
    fun providesBluecandy(
        context: Context,
        dispatcherProvider : DispatcherProvider,
        schedulerProvider: SchedulerProvider,
        dataConverterFactory: DataConverterFactory,
        deviceConfigSet: DeviceConfigSet,
    ): Bluecandy = BluecandyBuilder(context)
        .dispatcherProvider(
            Bluecandy.Provider { dispatcherProvider }
        )
        .rxSchedulerProvider(
            Bluecandy.Provider { schedulerProvider }
        )
        .dataConverterFactory(
            Bluecandy.Provider { dataConverterFactory }
        )
        .deviceConfigSet(
            Bluecandy.Provider { deviceConfigSet }
        )
        .build()

    /**
     * This binding is unscoped but reads from the singleton Bluecandy, so every injection uses the
     * connection manager of that one instance.
     */
    @Provides
    fun providesDeviceConnectionManager(bluecandy: Bluecandy): DeviceConnectionManager =
        bluecandy.deviceConnectionManager

    /**
     * The scanner is the Rx variant held by the singleton Bluecandy, read again on each injection.
     */
    @Provides
    fun providesLeScanner(bluecandy: Bluecandy): LeScanner =
        bluecandy.leScannerRx

    /**
     * The timer factory owned by the singleton Bluecandy.
     */
    @Provides
    fun providesTimerFactory(bluecandy: Bluecandy): TimerFactory =
        bluecandy.rxTimerFactory
}
