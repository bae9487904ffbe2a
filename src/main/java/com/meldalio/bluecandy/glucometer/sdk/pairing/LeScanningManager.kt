/*
 * Runs a Bluetooth LE scan and reports found glucometers through four replaceable callbacks.
 * start() subscribes to the scanner's Rx stream, optionally narrows it to one device type, turns
 * each result into a ScanResultItem and keeps only items that GlucometerDeviceFilter accepts. The
 * subscription is held so that stop() or a later start() can end it. The top-level extensions hold
 * the per-device matching rules.
 */
package com.meldalio.bluecandy.glucometer.sdk.pairing

import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.binarydata.DataReaderLittleEndian
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.scanning.LeScanResult
import com.meldalio.bluecandy.core.scanning.LeScanner
import com.meldalio.bluecandy.glucometer.sdk.objectgraph.DaggerInjector
import com.meldalio.bluecandy.service.glucose.GlucoseService
import kotlinx.coroutines.CoroutineScope
import rx.Observable
import rx.Subscription
import java.util.regex.Pattern
import javax.inject.Inject

class LeScanningManager {

    @Inject lateinit var dispatcherProvider: DispatcherProvider
    @Inject lateinit var leScanner: LeScanner

    private var scanSubscription: Subscription? = null

    var onDeviceFound: (ScanResultItem) -> Unit = {}
    var onScanStarted: () -> Unit = {}
    var onScanError: (Throwable) -> Unit = {}
    var onScanStopped: () -> Unit = {}

    /**
     * Injection fills both lateinit fields, so the manager can only be built after the SDK
     * component exists; otherwise the constructor throws.
     */
    init {
        (DaggerInjector.blueCandyComponent?.inject(this)
            ?: throw IllegalStateException("Connectivity SDK requires initialization call"))
    }

    @Throws(BluetoothException::class)
    fun start(deviceType: DeviceType? = null) {
        // Ends any earlier scan first so that a second start() does not leave two subscriptions
        // delivering to the same callbacks.
        stop()
        // Fires before subscribing, so it is reported even if scanRx() throws.
        onScanStarted()
        scanSubscription = leScanner.scanRx()
            .shouldFilter(deviceType)
            .map { result ->
                with(result) {
                    ScanResultItem(
                        device = device,
                        name = friendlyDeviceName,
                        details = "UserDeviceName: \"${userDeviceName}\"\nMAC: ${device.address}\n" +
                            "Services:\n${serviceUuids.joinToString("\n")}".trim(),
                        userDeviceName = userDeviceName,
                        serviceUuids = serviceUuids,
                        scope = CoroutineScope(dispatcherProvider.io),
                    )
                }
            }
            .filter(GlucometerDeviceFilter::isGlucometer)
            .doAfterTerminate { onScanStopped() }
            .subscribe(
                { onDeviceFound(it) },
                { onScanError(it) },
            )
    }

    /**
     * A null type returns the stream unchanged, so every result reaches the later glucometer
     * filter.
     */
    private fun Observable<LeScanResult>.shouldFilter(deviceType: DeviceType? = null): Observable<LeScanResult> =
        if (deviceType != null) {
            filter {
                // All three checks must pass; the pattern is compiled per result and must match
                // the whole friendly name, not a substring.
                it.hasMatchingDeviceName(Pattern.compile(deviceType.bluetoothId)) &&
                    it.providesGlucoseService() &&
                    it.hasValidModelNumber(deviceType.id)
            }
        } else {
            this
        }

    fun stop() {
        scanSubscription?.unsubscribe()
    }
}

fun LeScanResult.hasMatchingDeviceName(regex: Pattern): Boolean =
    regex.matcher(friendlyDeviceName).matches()

/**
 * Needs the glucose service UUID to be among the advertised service UUIDs.
 */
fun LeScanResult.providesGlucoseService(): Boolean =
    serviceUuids.contains(GlucoseService.uuid)

// SPECIAL CASE DETECTION FOR ROCHE DEVICES
// Roche devices advertise a model identifier in the manufacturer specific data.
// Devices whose identifier doesn't match the selected glucometer are filtered out.
fun LeScanResult.hasValidModelNumber(glucometerBluetoothId: String): Boolean =
    if (manufacturerSpecificData.isEmpty()) {
        // Results without manufacturer data are accepted, since there is no identifier to compare.
        true
    } else {
        // Only the listed ids are checked against the identifier; any other id is accepted.
        when (glucometerBluetoothId) {
            "AccuChekGuideMe" -> manufacturerSpecificData.readRocheDeviceIdentifier() == 8662.toUShort()
            "AccuChekInstant" -> manufacturerSpecificData.readRocheDeviceIdentifier() == 8663.toUShort()
            "ReliOnPlatinum",
            "ExactaGlance" -> manufacturerSpecificData.readRocheDeviceIdentifier() == 8664.toUShort()
            "AccuChekGuide" -> manufacturerSpecificData.readRocheDeviceIdentifier() == 8661.toUShort()
            else -> true
        }
    }

/**
 * Reads the first two bytes as an unsigned little-endian value, e.g. bytes 0x01 0x02 give 0x0201 =
 * 513.
 */
private fun ByteArray.readRocheDeviceIdentifier(): UShort = DataReaderLittleEndian(this).readUInt16()
