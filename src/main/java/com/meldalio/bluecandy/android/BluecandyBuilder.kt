package com.meldalio.bluecandy.android

import android.content.Context
import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.async.rx.SchedulerProvider
import com.meldalio.bluecandy.android.Bluecandy.Provider
import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory

/**
 * Builds a [Bluecandy]; every component not replaced here keeps its default provider.
 */
class BluecandyBuilder(context: Context) {

    /**
     * Each setter swaps in a copy, so a Bluecandy returned by an earlier build() keeps the
     * providers it had then.
     */
    private var bluecandy = BluecandyImpl(context)

    fun dispatcherProvider(provider: Provider<DispatcherProvider, Unit>) = apply {
        bluecandy = bluecandy.copy(dispatcherProviderProvider = provider)
    }

    fun rxSchedulerProvider(provider: Provider<SchedulerProvider, Unit>) = apply {
        bluecandy = bluecandy.copy(rxSchedulerProviderProvider = provider)
    }

    fun dataConverterFactory(provider: Provider<DataConverterFactory, Unit>) = apply {
        bluecandy = bluecandy.copy(dataConverterFactoryProvider = provider)
    }

    fun deviceConfigSet(provider: Provider<DeviceConfigSet, Unit>) = apply {
        bluecandy = bluecandy.copy(deviceConfigSetProvider = provider)
    }

    /**
     * Returns the current instance itself: two build() calls with no setter between them give the
     * same object.
     */
    fun build(): Bluecandy = bluecandy
}
