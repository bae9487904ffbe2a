package com.meldalio.bluecandy.glucometer.sdk.objectgraph

import com.meldalio.bluecandy.api.gatt.config.DeviceConfigSet
import com.meldalio.bluecandy.glucometer.sdk.connection.GlucometerControllerProducer
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class HardwareModule {

    /**
     * The glucometer configs are built from the injected producer, and Bluecandy consumes this set
     * through its builder.
     */
    @Provides
    @Singleton
    fun providesDeviceControllerFactorySet(
        glucometerControllerProducerCreator: GlucometerControllerProducer
    ): DeviceConfigSet = DeviceConfigSet.Builder()
        .addGlucometerDeviceConfigs(glucometerControllerProducerCreator)
        .build()
}
