/*
 * Registers the glucometer device configs, each tied to the same controller producer and a
 * five-second reconnect delay. The result is exposed as the singleton DeviceConfigSet consumed by
 * BluecandyModule.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph

import com.meldalio.async.coroutine.Timespan
import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet
import com.meldalio.bluecandy.glucometer.sdk.connection.GlucometerControllerProducer
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * Converted into a Timespan once per call and shared by every config below.
 */
private const val GLUCOMETER_RECONNECT_DELAY_IN_SECONDS = 5L

/**
 * Adds four configs that group the supported type ids, all with the same factory and delay. The
 * builder that extend returns is passed back so calls can be chained.
 */
fun DeviceConfigSet.Builder.addGlucometerDeviceConfigs(creator: GlucometerControllerProducer): DeviceConfigSet.Builder {
    val defaultReconnectDelay = Timespan(GLUCOMETER_RECONNECT_DELAY_IN_SECONDS, TimeUnit.SECONDS)
    return extend {
        deviceConfig {
            // These type ids must match what GlucometerDeviceFilter.getTypeId derives from device
            // names, because BluetoothDeviceInfo carries that id.
            typeIds("AccuChekAviva", "AccuChekGuide", "AccuChekGuideMe", "AccuChekPerforma")
            deviceControllerFactory = creator
            reconnectDelay = defaultReconnectDelay
        }
        deviceConfig {
            typeIds("AccuChekInstant")
            deviceControllerFactory = creator
            reconnectDelay = defaultReconnectDelay
        }
        deviceConfig {
            typeIds("AccuChekMobile")
            deviceControllerFactory = creator
            reconnectDelay = defaultReconnectDelay
        }
        deviceConfig {
            typeIds("ExactaGlance", "ReliOnPlatinum")
            deviceControllerFactory = creator
            reconnectDelay = defaultReconnectDelay
        }
    }
}

@Module
class HardwareModule {

    /**
     * The producer is injected and passed unchanged to every config.
     */
    @Provides
    @Singleton
    fun providesDeviceControllerFactorySet(
        glucometerControllerProducerCreator: GlucometerControllerProducer
    ): DeviceConfigSet = DeviceConfigSet.Builder()
        .addGlucometerDeviceConfigs(glucometerControllerProducerCreator)
        .build()
}
