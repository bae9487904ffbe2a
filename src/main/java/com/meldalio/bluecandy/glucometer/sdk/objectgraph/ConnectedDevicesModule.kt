/*
 * Supplies one singleton data converter factory that holds the core, device information and
 * glucose converter sets. Bluecandy uses it to decode GATT data.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph

import com.meldalio.bluecandy.api.gatt.dataconverters.CoreDataConverterSet
import com.meldalio.bluecandy.api.gatt.dataconverters.DataConverterFactory
import com.meldalio.bluecandy.api.gatt.dataconverters.DefaultDataConverterFactory
import com.meldalio.bluecandy.service.deviceinfo.DeviceInformationDataConverterSet
import com.meldalio.bluecandy.service.glucose.GlucoseDataConverterSet
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ConnectedDevicesModule {

    @Provides
    @Singleton
    fun providesDataConverterFactory(): DataConverterFactory {
        // Sets are included in a fixed order: core first, then device information, then glucose.
        return DefaultDataConverterFactory().apply {
            include(CoreDataConverterSet())
            include(DeviceInformationDataConverterSet())
            include(GlucoseDataConverterSet())
        }
    }
}
