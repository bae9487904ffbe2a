/*
 * Turns platform BLE scan callbacks into an RxJava observable of LeScanResult values, and into a
 * coroutine Flow built from that observable. scanRx runs its permission, enabled-state and scanner
 * checks when it is called, throwing before any observable exists, and then wraps the platform
 * scanner in a ScanJob. Each ScanJob owns a PublishSubject that its ScanCallback feeds.
 * Subscribing starts the radio scan and a coroutine that watches the Bluetooth state publisher;
 * unsubscribing clears the active flag and stops both. A change to off goes through the same
 * failure path as a platform error.
 */
package com.meldalio.bluecandy.android.scanning

import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import com.meldalio.async.bridge.asFlow
import com.meldalio.async.coroutine.DispatcherProvider
import com.meldalio.bluecandy.android.AndroidBluetoothDevice
import com.meldalio.bluecandy.android.BluetoothProvider
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.BluetoothOffException
import com.meldalio.bluecandy.api.BluetoothStateChangedPublisher
import com.meldalio.bluecandy.api.scanning.LeScanResult
import com.meldalio.bluecandy.core.scanning.LeScanner
import com.meldalio.monitoring.log.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rx.Observable
import rx.subjects.PublishSubject

internal class AndroidLeScanner(
    private val bluetoothProvider: BluetoothProvider,
    private val bluetoothStateChangedPublisher: BluetoothStateChangedPublisher,
    private val androidBluetoothDeviceFactory: AndroidBluetoothDevice.Factory,
    private val dispatcherProvider: DispatcherProvider,
) : LeScanner {

    @Throws(BluetoothException::class)
    override fun scan(): Flow<LeScanResult> = scanRx().asFlow()

    @Throws(BluetoothException::class)
    override fun scanRx(): Observable<LeScanResult> {
        // The checks run in order: permission, then enabled state, then a missing LE scanner,
        // which throws.
        if (!bluetoothProvider.isAllowedToScan) {
            throw BluetoothException("Needs BLUETOOTH_SCAN permission")
        }
        bluetoothProvider.assertBluetoothEnabled()
        val adapter = bluetoothProvider.adapter.bluetoothLeScanner
            ?: throw BluetoothException("adapter.bluetoothLeScanner is null")
        // A new ScanJob per call gives each returned observable its own subject and callback; no
        // scanning happens until someone subscribes.
        return ScanJob(adapter).observable
    }

    internal inner class ScanJob(private val scanner: BluetoothLeScanner) {
        private var bluetoothStateJob: Job? = null
        private val subject = PublishSubject.create<LeScanResult>()
        @Volatile
        private var isActive: Boolean = true

        private val callback = object : ScanCallback() {

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                // Failures that arrive after unsubscribe are dropped. Code 1000 becomes
                // BluetoothOffException; any other code, such as 2, becomes "Scan Error: 2".
                if (isActive) {
                    subject.onError(
                        if (errorCode == SCAN_FAILED_BLUETOOTH_TURNED_OFF_DURING_SCAN) {
                            BluetoothOffException()
                        } else {
                            BluetoothException("Scan Error: $errorCode")
                        }
                    )
                }
            }

            override fun onScanResult(callbackType: Int, result: ScanResult) {
                super.onScanResult(callbackType, result)
                reportResult(result)
            }

            override fun onBatchScanResults(results: MutableList<ScanResult>) {
                super.onBatchScanResults(results)
                // Batched results are emitted one by one, so subscribers get the same
                // single-result stream whatever the callback type.
                results.forEach { reportResult(it) }
            }

            // Synchronized on the callback object, so single and batched callbacks cannot call
            // onNext on the subject at the same time.
            @Synchronized
            private fun reportResult(result: ScanResult) {
                val device = result.device
                // Results with no device, or that arrive after unsubscribe, are dropped. A missing
                // scan record gives empty UUIDs, and missing names become empty strings.
                if (device != null && isActive) {
                    val uuids = result.scanRecord?.serviceUuids?.map { it.uuid } ?: emptyList()
                    val name = result.device?.name ?: ""
                    val scanRecordName = result.scanRecord?.deviceName ?: ""
                    val bluetoothDevice = androidBluetoothDeviceFactory.create(device)
                    subject.onNext(
                        LeScanResult(
                            name,
                            scanRecordName,
                            uuids,
                            bluetoothDevice,
                            getManufacturerSpecificDataEntry(result.scanRecord),
                        )
                    )
                }
            }

            private fun getManufacturerSpecificDataEntry(record: ScanRecord?): ByteArray {
                // Returns the first non-null manufacturer data entry, or an empty array
                val manufacturerSpecificData =
                    record?.manufacturerSpecificData ?: return byteArrayOf()
                // SparseArray keeps keys in ascending order, so with entries keyed 5 and 9 the
                // bytes for key 5 are returned. The manufacturer key itself is discarded.
                for (index in 0 until manufacturerSpecificData.size()) {
                    val entry = manufacturerSpecificData.valueAt(index)
                    if (entry != null) {
                        return entry
                    }
                }
                return byteArrayOf()
            }
        }

        val observable: Observable<LeScanResult>
            get() = subject.asObservable().doOnSubscribe {
                // If Bluetooth is off at subscription, neither the scan nor the listener starts,
                // so the subscriber gets no items and no error.
                if (bluetoothProvider.isBluetoothEnabled) {
                    Log.d("Start Scan")
                    startScanAndListener()
                }
            }.doOnUnsubscribe {
                // Cleared before stopping so callbacks that race the stop emit nothing. The listener
                // is stopped even with Bluetooth off; stopScanAndListener skips only the radio stop.
                isActive = false
                Log.d("Stop Scan")
                stopScanAndListener()
            }

        private fun startScanAndListener() {
            val scope =
                CoroutineScope(
                    SupervisorJob() + dispatcherProvider.io
                )
            // Cancels any earlier listener so a second subscription does not leave two watchers
            // that each report off.
            bluetoothStateJob?.cancel()
            // The state stream emits booleans. filterNot keeps only false, and each false is fed
            // into onScanFailed with code 1000, which yields BluetoothOffException while the job
            // is active.
            bluetoothStateJob = bluetoothStateChangedPublisher.state
                .filterNot { it }
                .onEach {
                    callback.onScanFailed(SCAN_FAILED_BLUETOOTH_TURNED_OFF_DURING_SCAN)
                }
                .launchIn(scope)

            scanner.startScan(callback)
        }

        private fun stopScanAndListener() {
            if (bluetoothProvider.isBluetoothEnabled) {
                scanner.stopScan(callback)
            }
            // Cancelling and clearing the job stops the coroutine, so a later off transition can
            // no longer reach the callback.
            bluetoothStateJob?.cancel()
            bluetoothStateJob = null
        }
    }

    companion object {
        // Error code reported when Bluetooth is turned off while scanning
        private const val SCAN_FAILED_BLUETOOTH_TURNED_OFF_DURING_SCAN = 1000
    }
}
