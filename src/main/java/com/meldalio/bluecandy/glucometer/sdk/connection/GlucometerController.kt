package com.meldalio.bluecandy.glucometer.sdk.connection

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.async.rx.SchedulerProvider
import com.meldalio.bluecandy.android.timesync.TimeSyncServer
import com.meldalio.bluecandy.api.gatt.controller.DeviceController
import com.meldalio.bluecandy.service.deviceinfo.DeviceInformationService
import com.meldalio.bluecandy.service.deviceinfo.systemid.SystemId
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

private const val READ_BATCH_SIZE = 20

/**
 * Per-device controller handed to the glucometer SDK through GlucometerControllerPublisher. The
 * device information reads go through deviceInformationService and report only successful values.
 */
class GlucometerController(
    private val dispatcherProvider: DispatcherProvider,
    private val schedulerProvider: SchedulerProvider,
    private val timeSyncServer: TimeSyncServer,
) : DeviceController {

    /**
     * Holds every read subscription so they can all be disposed together.
     */
    private val disposables = CompositeDisposable()
    private val deviceInformationService = DeviceInformationService()

    //region device information
    // Each read passes the received value on to the given callback
    fun readManufacturerName(onManufacturerReceived: (String) -> Unit) {
        // The callback takes a non-null value, so a null success value throws at the !! instead of
        // reaching the caller.
        val disposable = deviceInformationService.readManufacturerName()
            .subscribeBy(onSuccess = { onManufacturerReceived(it!!) })
        disposables.add(disposable)
    }

    fun readModelNumber(onModelNumberReceived: (String) -> Unit) {
        val disposable = deviceInformationService.readModelNumber()
            .subscribeBy(onSuccess = { onModelNumberReceived(it!!) })
        disposables.add(disposable)
    }

    fun readSerialNumber(onSerialNumberReceived: (String) -> Unit) {
        val disposable = deviceInformationService.readSerialNumber()
            .subscribeBy(onSuccess = { onSerialNumberReceived(it!!) })
        disposables.add(disposable)
    }

    fun readReversedSystemId(onReceiveReversedSystemId: (SystemId) -> Unit) {
        val disposable = deviceInformationService.readReversedSystemId()
            .subscribeBy(onSuccess = { onReceiveReversedSystemId(it!!) })
        disposables.add(disposable)
    }
    //endregion
}
