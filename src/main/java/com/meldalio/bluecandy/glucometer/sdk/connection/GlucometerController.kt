/*
 * Wraps one connected glucometer for the SDK: each public read subscribes to a protocol call on
 * the io scheduler, delivers on the ui scheduler, and reports through the caller's success and
 * error lambdas. onPerform starts time sync and fires onGlucometerReady. onDisconnected stops time
 * sync, fires onGlucometerPaused and cancels the reads held in compositeSubscription. The
 * measurement import is kept in its own field rather than in the composite. Device information can
 * be read field by field, or combined by readDeviceInfo, where fields whose read fails become
 * null.
 */
package com.meldalio.bluecandy.glucometer.sdk.connection

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.async.rx.SchedulerProvider
import com.meldalio.bluecandy.android.timesync.TimeSyncServer
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.gatt.controller.DeviceController
import com.meldalio.bluecandy.service.battery.BatteryProtocol
import com.meldalio.bluecandy.service.deviceinfo.DeviceInformationProtocol
import com.meldalio.bluecandy.service.deviceinfo.systemid.SystemId
import com.meldalio.bluecandy.service.glucose.GlucoseProtocol
import rx.Single
import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Records are grouped twenty at a time and then flattened again, so this size does not change what
 * onSyncSuccess receives.
 */
private const val READ_BATCH_SIZE = 20

/**
 * Per-device controller handed to the glucometer SDK through GlucometerControllerPublisher.
 */
class GlucometerController(
    dispatcherProvider: DispatcherProvider,
    private val schedulerProvider: SchedulerProvider,
    private val timeSyncServer: TimeSyncServer
) : DeviceController(dispatcherProvider) {

    private val deviceInformationProtocol by requiredProtocol(DeviceInformationProtocol())
    private val glucoseProtocol by requiredProtocol(GlucoseProtocol())
    /**
     * Nullable, unlike the two required protocols above, and only readBatteryLevel uses it.
     */
    private val batteryProtocol by optionalProtocol(BatteryProtocol())

    /**
     * Holds the latest measurement import; a new call replaces it, and disposeSubscriptions sets
     * it to null.
     */
    private var readMeasurementSubscription: Subscription? = null
    /**
     * Collects the one-shot reads so that onDisconnected can cancel them together; clear()
     * unsubscribes them but leaves the composite usable for later adds.
     */
    private val compositeSubscription = CompositeSubscription()

    /**
     * Both hooks default to no-ops, so they can fire before the SDK assigns listeners.
     */
    var onGlucometerReady: () -> Unit = {}
    var onGlucometerPaused: () -> Unit = {}

    /**
     * The time sync server is started before listeners hear that the meter is ready.
     */
    override suspend fun onPerform() {
        timeSyncServer.start()
        onGlucometerReady.invoke()
    }

    @Throws(BluetoothException::class)
    fun readGlucoseMeasurements(
        importAction: ImportAction,
        onSyncSuccess: (List<GlucoseConcentrationMeasurement>) -> Unit,
        onSyncFailed: (Throwable) -> Unit
    ) {
        // All imports every stored record; StartingFrom passes its sequence number to the
        // protocol's import.
        val readObservable = when (importAction) {
            ImportAction.All -> glucoseProtocol.importAll()
            is ImportAction.StartingFrom -> glucoseProtocol.`import`(importAction.sequenceNumber)
        }
        // Buffers are flattened and converted, then toList waits for the import to complete, so
        // onSyncSuccess fires once with everything: 45 records become batches of 20, 20 and 5,
        // then one list of 45. An error anywhere ends the chain with onSyncFailed and no partial
        // list.
        readMeasurementSubscription = readObservable
            .buffer(READ_BATCH_SIZE)
            .observeOn(schedulerProvider.ui)
            .subscribeOn(schedulerProvider.io)
            .flatMapIterable { it }
            .map { it.toGlucoseConcentrationMeasurement() }
            .toList()
            .subscribe(
                { measurements -> onSyncSuccess.invoke(measurements) },
                { error -> onSyncFailed(error) })
    }

    /**
     * Time sync stops and listeners are notified before pending reads are cancelled.
     */
    override fun onDisconnected() {
        timeSyncServer.stop()
        onGlucometerPaused.invoke()
        disposeSubscriptions()
    }

    fun readManufacturerName(
        onManufacturerReceived: (String) -> Unit,
        onReceiverError: (Throwable) -> Unit
    ) {
        // Each single-value read follows this pattern: subscribe on io, deliver on ui, one
        // callback per outcome.
        compositeSubscription.add(deviceInformationProtocol.readManufactorerName()
            .observeOn(schedulerProvider.ui)
            .subscribeOn(schedulerProvider.io)
            .subscribe(
                { manufacturer -> onManufacturerReceived.invoke(manufacturer) },
                { error -> onReceiverError.invoke(error) })
        )
    }

    fun readModelNumber(
        onModelNumberReceived: (String) -> Unit,
        onReceiverError: (Throwable) -> Unit
    ) {
        compositeSubscription.add(deviceInformationProtocol.readModelNumber()
            .observeOn(schedulerProvider.ui)
            .subscribeOn(schedulerProvider.io)
            .subscribe(
                { modelNumber -> onModelNumberReceived.invoke(modelNumber) },
                { error -> onReceiverError.invoke(error) })
        )
    }

    fun readSerialNumber(
        onSerialNumberReceived: (String) -> Unit,
        onReceiverError: (Throwable) -> Unit
    ) {
        compositeSubscription.add(deviceInformationProtocol.readSerialNumber()
            .observeOn(schedulerProvider.ui)
            .subscribeOn(schedulerProvider.io)
            .subscribe(
                { serialNumber -> onSerialNumberReceived.invoke(serialNumber) },
                { error -> onReceiverError.invoke(error) })
        )
    }

    @Deprecated("ReversedSystemId is just a typealias on SystemId so it will only use the SystemId converter anyway making this function call the same as readSystemId.")
    fun readReversedSystemId(
        onReceiveReversedSystemId: (SystemId) -> Unit,
        onReceiverError: (Throwable) -> Unit
    ) {
        compositeSubscription.add(deviceInformationProtocol.readReversedSystemId()
            .observeOn(schedulerProvider.ui)
            .subscribeOn(schedulerProvider.io)
            .subscribe(
                { systemID -> onReceiveReversedSystemId.invoke(systemID) },
                { error -> onReceiverError.invoke(error) })
        )
    }

    /**
     * Reports an error at once when the meter offers no battery service.
     */
    fun readBatteryLevel(
        onSuccess: (Int) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        // With no battery protocol, the error callback runs at once on the caller's thread and
        // nothing is subscribed.
        val protocol = batteryProtocol ?: return onError(BluetoothException("Battery service not available"))
        compositeSubscription.add(protocol.readBatteryLevel()
            .observeOn(schedulerProvider.ui)
            .subscribeOn(schedulerProvider.io)
            .subscribe(
                { batteryLevel -> onSuccess.invoke(batteryLevel) },
                { error -> onError.invoke(error) })
        )
    }

    fun readFirmwareRevision(
        onFirmwareVersionReceived: (String) -> Unit,
        onReceiverError: (Throwable) -> Unit
    ) {
        compositeSubscription.add(deviceInformationProtocol.readFirmwareRevision()
            .observeOn(schedulerProvider.ui)
            .subscribeOn(schedulerProvider.io)
            .subscribe(
                { firmwareRevision -> onFirmwareVersionReceived.invoke(firmwareRevision) },
                { error -> onReceiverError.invoke(error) })
        )
    }

    fun readDeviceInfo(
        onDeviceInfoReady: (GlucometerDeviceInformation) -> Unit,
        onReceiveError: (Throwable) -> Unit
    ) {
        // Each read falls back to null on error, so the zip still completes; if only the serial
        // number read fails, the result has every field except serialNumber.
        val manufacturerName = deviceInformationProtocol.readManufactorerName()
            .onErrorResumeNext { provideNullSingle() }
        val firmwareVersion = deviceInformationProtocol.readFirmwareRevision()
            .onErrorResumeNext { provideNullSingle() }
        val modelNumber = deviceInformationProtocol.readModelNumber()
            .onErrorResumeNext { provideNullSingle() }
        val serialNumber = deviceInformationProtocol.readSerialNumber()
            .onErrorResumeNext { provideNullSingle() }
        val systemId = deviceInformationProtocol.readReversedSystemId()
            .onErrorResumeNext { provideNullSingle() }

        // onDeviceInfoReady runs inside the zip combiner, before observeOn, so it is not moved to
        // the ui scheduler, and the Single then carries only Unit.
        compositeSubscription.add(Single.zip(
            manufacturerName,
            firmwareVersion,
            modelNumber,
            serialNumber,
            systemId
        ) { _manufacturerName, _firmwareVersion, _modelNumber, _serialNumber, _systemId ->
            onDeviceInfoReady.invoke(
                GlucometerDeviceInformation(
                    _manufacturerName,
                    _firmwareVersion,
                    _modelNumber,
                    _serialNumber,
                    _systemId
                )
            )
        }
            .observeOn(schedulerProvider.ui)
            .subscribeOn(schedulerProvider.io)
            .onErrorReturn { }
            .subscribe(
                {},
                { error -> onReceiveError.invoke(error) }
            )
        )

    }

    // A failed read yields null instead of failing the whole zip.
    private fun <T> provideNullSingle(): Single<T> {
        return Single.just(null)
    }

    /**
     * Drops the import reference and unsubscribes every read in the composite.
     */
    private fun disposeSubscriptions() {
        readMeasurementSubscription = null
        compositeSubscription.clear()
    }

    /**
     * Chooses whether readGlucoseMeasurements imports the full history or only records from a
     * given sequence number on.
     */
    sealed class ImportAction {
        object All : ImportAction()
        class StartingFrom(val sequenceNumber: Int) : ImportAction()
    }
}
