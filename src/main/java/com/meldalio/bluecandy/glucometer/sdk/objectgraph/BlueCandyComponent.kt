/*
 * Declares the singleton Dagger graph for the SDK. It is assembled from six modules and exposes
 * only field injection into the connection controller and the scanning manager.
 */
package com.meldalio.bluecandy.glucometer.sdk.objectgraph

import com.meldalio.bluecandy.glucometer.sdk.connection.DeviceConnectionController
import com.meldalio.bluecandy.glucometer.sdk.pairing.LeScanningManager
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        BluecandyModule::class,
        CoreModule::class,
        ConnectedDevicesModule::class,
        HardwareModule::class,
        GlucometerModule::class,
        TimeSyncModule::class
    ]
)
interface BlueCandyComponent {
    fun inject(deviceConnectionController: DeviceConnectionController)
    fun inject(leScanning: LeScanningManager)
}
