/*
 * Sets up the process-wide time source, logging at DEBUG verbosity and the dependency graph, all
 * inside its constructor. It must be created before DeviceConnectionController, whose init
 * requires the built component.
 */
package com.meldalio.bluecandy.glucometer.sdk

import android.content.Context
import com.meldalio.bluecandy.glucometer.sdk.objectgraph.DaggerInjector
import com.meldalio.monitoring.log.Log
import com.meldalio.time.core.CurrentTime
import com.meldalio.time.core.CurrentTimeProviderImpl

class InitializationManager @JvmOverloads constructor(
    context: Context,
    loggingEngine: Log.Engine = GlucometerSdkLoggerEngine()
) {
    init {
        CurrentTime.init(CurrentTimeProviderImpl())
        Log.init(loggingEngine, Log.Verbosity.DEBUG)
        DaggerInjector.buildComponent(context)
    }
}
