/*
 * Builds a fresh GlucometerController for each device the library connects. Every controller gets
 * the same injected dispatcher, scheduler and time sync server, and each one is handed to the
 * publisher.
 */
package com.meldalio.bluecandy.glucometer.sdk.connection

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.async.rx.SchedulerProvider
import com.meldalio.bluecandy.android.timesync.TimeSyncServer
import com.meldalio.bluecandy.api.BluetoothDeviceInfo
import com.meldalio.bluecandy.api.gatt.controller.DeviceController
import com.meldalio.bluecandy.api.gatt.controller.DeviceControllerFactory

import javax.inject.Inject

class GlucometerControllerProducer @Inject constructor(
    private val dispatcherProvider: DispatcherProvider,
    private val schedulerProvider: SchedulerProvider,
    private val glucometerControllerPublisher: GlucometerControllerPublisher,
    private val timeSyncServer: TimeSyncServer,
) : DeviceControllerFactory {
    /**
     * The controller is published before it is returned to the caller.
     */
    override fun create(deviceInfo: BluetoothDeviceInfo): DeviceController = GlucometerController(
        dispatcherProvider,
        schedulerProvider,
        timeSyncServer,
    ).also { glucometerControllerPublisher(it) }
}
