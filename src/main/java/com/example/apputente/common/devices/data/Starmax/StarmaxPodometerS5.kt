/*
 * Drives a Starmax S5 band over FastBle. Scanning picks the band by its advertised name.
 * Connecting stores soft references to the device and its GATT in observable top-level state, and
 * switching notifications on starts the readings. SDK commands go out through sendMsg to the write
 * characteristic, and notification bytes come back into the SDK, which completes the RxJava Single
 * each read subscribes to. Every read runs inside a cancellable coroutine with a ten-second
 * timeout. updateCollectedData copies the results, matched by code position, into this object and
 * into the DevicesManager entry of the same type.
 */
package com.example.apputente.common.devices.data.Starmax

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothManager
import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import com.calrano.bluetoothsdk.Notify
import com.calrano.bluetoothsdk.StarmaxBleClient
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.MeasurementEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.resources.ResourceManager
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import io.reactivex.functions.Consumer
import java.lang.ref.SoftReference
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import pt.jalderel.spms.telemonitsns.R

/**
 * Top-level Compose state shared by every StarmaxPodometerS5 instance, so Compose readers
 * recompose when the connected band changes; the SoftReference may be cleared by the garbage
 * collector, so its get() can return null even while this state is set.
 */
private val bleDeviceState = mutableStateOf<SoftReference<BleDevice>?>(null)

private val bleGattState = mutableStateOf<SoftReference<BluetoothGatt>?>(null)

var bleDevice: SoftReference<BleDevice>?
    get() = bleDeviceState.value
    /**
     * Only code in this module can assign it; onConnectSuccess is the writer shown here.
     */
    internal set(value) {
        bleDeviceState.value = value
    }

/**
 * Set on connect and cleared on disconnect; the device reference above is not cleared on
 * disconnect.
 */
var bleGatt: SoftReference<BluetoothGatt>?
    get() = bleGattState.value
    internal set(value) {
        bleGattState.value = value
    }

/**
 * IWearable for the Starmax S5 band, read through its SDK (StarmaxBleClient) over FastBle. Once
 * connected, the band's notifications are switched on and onNotifySuccess reads the current heart
 * rate and SpO2 and the day's steps and distance.
 */
class StarmaxPodometerS5(
    private val registerCallbacks: RegisterCallbacks,
    private val context: Context
) : IWearable {

    private companion object {
        const val TAG = "StarmaxPodometerS5"
        // The band's UART-style service: commands are written to RX, replies arrive on TX
        const val SERVICE_UUID = "6e400001-b5a3-f393-e0a9-e50e24dcca9e"
        const val WRITE_UUID = "6e400002-b5a3-f393-e0a9-e50e24dcca9e"
        const val NOTIFY_UUID = "6e400003-b5a3-f393-e0a9-e50e24dcca9e"
        // The band advertises its model as its name
        const val DEVICE_NAME = "S5"
        // The SDK waits for a reply without limit; a read gives up after this
        const val READ_TIMEOUT_SECONDS = 10L
        /**
         * Order matters: init builds one measurement group per code in this order, and
         * updateCollectedData zips it position by position with heart rate, SpO2, steps and
         * distance, so the third code receives steps and the fourth receives distance.
         */
        val CODES = listOf("HEARTRATE", "PEROXYSAT", "NSD", "DPD")
    }

    override var wearableDeviceType: WearableTypeEnum = WearableTypeEnum.PODOMETER_STARMAX_S5
    /**
     * Stays empty until a scan finds a band; the scan then fills it, macAddress and serialNumber
     * with the band's MAC.
     */
    override var id: String = ""
    /**
     * Starts at 0 and changes only when a getBattery reply arrives.
     */
    override var battery: Int? = 0
    override var firmwareVersion: String = ""
    override var serialNumber: String = ""
    override var macAddress: String = ""
    override var connectionStatus: ConnectionStatusEnum = ConnectionStatusEnum.NotScannedNotConnected
    override var healthGroupMeasurement: List<ManualGroupMeasurement>? = null

    private val resourceManager = ResourceManager(registerCallbacks.application)
    override var name: String = resourceManager.getString(R.string.STARMAXPODOMETERS5)
    override var shortname: String = resourceManager.getString(R.string.STARMAXPODOMETERS5_SHORT)
    override var model: String = resourceManager.getString(R.string.STARMAXPODOMETERS5_MODEL)
    override val subtitle: String = resourceManager.getString(R.string.STARMAXPODOMETERS5_SUBTITLE)
    override var scanText: String = resourceManager.getString(R.string.STARMAXPODOMETERS5_SCANTEXT)
    override val notFoundText: String = resourceManager.getString(R.string.STARMAXPODOMETERS5_NOTFOUNDTEXT)
    override var connectText: String = resourceManager.getString(R.string.STARMAXPODOMETERS5_CONNECTINGTEXT)
    override var guideDescription: String = resourceManager.getString(R.string.starmaxPodometerS5_GuideDescription)
    override val img: Int = R.drawable.starmax_s5_band
    override var logo: Int? = R.drawable.starmax_s5_band
    override var connectErrorImg: Int? = R.drawable.starmax_s5_band_connect_error
    override var scanImg: Int? = R.drawable.starmax_s5_band
    override var notFoundImg: Int? = R.drawable.starmax_s5_band_scan_error
    override var connectingImg: Int? = R.drawable.starmax_s5_band_connect
    override var connectSuccessImg: Int? = R.drawable.starmax_s5_band_connected
    override var measurementType: MeasurementEnum = MeasurementEnum.SPOT

    /**
     * The band the last scan found; null until then.
     */
    private var device: BleDevice? = null

    init {
        // Builds groups whose codes match CODES, so the lookups in updateCollectedData can find
        // their targets.
        healthGroupMeasurement = CODES.map {
            MeasurementsHelper.addGroupHealthMeasurements(it, registerCallbacks.application)
        }
        // Every command the SDK builds goes out to the connected band
        StarmaxBleClient.instance.setWrite(Consumer { sendMsg(it) })
        Log.d(TAG, "Starmax S5 initialized with device type: $wearableDeviceType")
    }

    private val scanCallback = object : BleScanCallback() {
        override fun onScanStarted(success: Boolean) {
            Log.d(TAG, "onScanStarted $success")
        }

        override fun onScanning(bleDevice: BleDevice) {
            // Prefix match on the advertised name, e.g. "S5 A1B2" passes; a null name makes the
            // safe call yield null, which != true rejects.
            if (bleDevice.name?.startsWith(DEVICE_NAME) != true) return
            Log.d(TAG, "Band found: ${bleDevice.name} (${bleDevice.mac})")
            device = bleDevice
            id = bleDevice.mac
            macAddress = bleDevice.mac
            serialNumber = bleDevice.mac
            // The scan list holds this band alone, so the latest one found is offered
            DevicesManager.getInstance(registerCallbacks.application).scanDevicesList.value = listOf(this@StarmaxPodometerS5)
        }
    }

    private val gattCallback = object : BleGattCallback() {
        override fun onStartConnect() {
            Log.d(TAG, "onStartConnect $macAddress")
        }

        override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
            Log.e(TAG, "onConnectFail ${exception?.description}")
            updateConnectionStatus(ConnectionStatusEnum.NotPairedNotConnected)
        }

        // Stores the device before enabling notifications, because the reads started by
        // onNotifySuccess send their commands through sendMsg, which needs bleDevice.
        override fun onConnectSuccess(newDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
            Log.d(TAG, "onConnectSuccess $macAddress")
            // A null device returns before any status change, so the status stays as it was before
            // the connect attempt.
            newDevice ?: return
            bleDevice = SoftReference(newDevice)
            bleGatt = gatt?.let { SoftReference(it) }
            updateConnectionStatus(ConnectionStatusEnum.PairedConnected)
            // The band's readings are requested only after this subscription succeeds, in
            // notifyCallback.onNotifySuccess.
            BleManager.getInstance().notify(newDevice, SERVICE_UUID, NOTIFY_UUID, notifyCallback)
        }

        override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
            Log.d(TAG, "onDisConnected active=$isActiveDisConnected")
            // Only the GATT reference is dropped; bleDevice keeps pointing at the band until it is
            // replaced or collected.
            bleGatt = null
            updateConnectionStatus(ConnectionStatusEnum.PairedNotConnected)
        }
    }

    private val notifyCallback = object : BleNotifyCallback() {
        override fun onNotifySuccess() {
            // The outer receiver is named so that the call reaches the band's onNotifySuccess and
            // not this callback method. It runs on IO because the reads suspend for up to
            // READ_TIMEOUT_SECONDS each.
            CoroutineScope(Dispatchers.IO).launch { this@StarmaxPodometerS5.onNotifySuccess() }
        }

        override fun onNotifyFailure(exception: BleException?) {
            Log.e(TAG, "onNotifyFailure ${exception?.description}")
        }

        override fun onCharacteristicChanged(data: ByteArray) {
            // Every payload from the notify characteristic goes to the SDK, and this is the path
            // by which replies to getPower, getHealthDetail and the history reads arrive.
            StarmaxBleClient.instance.notify(data)
        }
    }

    /**
     * Keeps the local field and DevicesManager in step, with the band keyed by its MAC.
     */
    private fun updateConnectionStatus(status: ConnectionStatusEnum) {
        connectionStatus = status
        DevicesManager.getInstance(registerCallbacks.application).updateConnectionStatus(macAddress, status)
    }

    /**
     * The SDK routes each command it builds here. Without a live device reference, the command is
     * dropped after logging, and the waiting read fails by its timeout.
     */
    private fun sendMsg(data: ByteArray) {
        val device = bleDevice?.get() ?: run {
            Log.e(TAG, "sendMsg: no band connected")
            return
        }
        BleManager.getInstance().write(device, SERVICE_UUID, WRITE_UUID, data, SendMsgWriteCallback())
    }

    /**
     * A band known only by its stored address (not found by a scan in this run).
     */
    private fun remoteDevice(): BleDevice? {
        // checkBluetoothAddress needs the upper-case "AA:BB:CC:DD:EE:FF" form, so an empty or
        // malformed stored address yields null.
        if (!BluetoothAdapter.checkBluetoothAddress(macAddress)) return null
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?)?.adapter ?: return null
        // An RSSI of 0 is used because the band was not seen in a scan.
        return BleDevice(adapter.getRemoteDevice(macAddress), 0)
    }

    /**
     * Asks FastBle's list of connected devices, not connectionStatus, so it reflects the live
     * link.
     */
    private fun isConnected() = BleManager.getInstance().allConnectedDevice.any { it.mac == macAddress }

    override fun startScanningDevice(): String {
        // Clears earlier results so only a band found by this scan is offered.
        DevicesManager.getInstance(registerCallbacks.application).scanDevicesList.value = emptyList()
        BleManager.getInstance().scan(scanCallback)
        // The scan is asynchronous, so this returns the MAC stored before this scan; a band found
        // now updates macAddress only later, in onScanning.
        return macAddress
    }

    override fun stopScanningDevices(stop: Boolean) {
        if (stop) BleManager.getInstance().cancelScan()
    }

    override fun connectAndPairDevice() {
        // Scanning is stopped before connecting.
        stopScanningDevices(true)
        // Prefers the band from this run's scan and falls back to the stored address; if neither
        // exists, it returns without changing the status.
        val device = device ?: remoteDevice() ?: return
        BleManager.getInstance().connect(device, gattCallback)
    }

    override fun unpair() {
        // The status change arrives afterwards through gattCallback.onDisConnected.
        bleDevice?.get()?.let { BleManager.getInstance().disconnect(it) }
    }

    override fun getBattery() {
        // Returns at once. battery is set later from the reply; on error or after 10 s without a
        // reply, it keeps its previous value.
        StarmaxBleClient.instance.getPower().timeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS).subscribe(
            StarmaxConsumer { battery = (it as Notify.Power).power },
            StarmaxConsumer { Log.e(TAG, "Error getting battery", it as Throwable) }
        )
    }

    override fun getInfoFromDevice() {
        Log.d(TAG, "Device: $name $model, MAC $macAddress, battery $battery, status $connectionStatus")
    }

    override fun navigateToInstructionsView() {}

    override fun startLiveData() {}

    override fun stopLiveData() {}

    override fun syncData(onComplete: (Boolean, healthData: List<ManualGroupMeasurement>) -> Unit) {}

    /**
     * Empties the values, then reads them again: at once when the band is connected, else once
     * connecting has switched its notifications on.
     */
    override fun synchronizeOfflineData() {
        // Clears the earlier readings first, so old values are not shown while the new reads run.
        updateCollectedData("", "", "", "")
        // When not connected, the reads start later from notifyCallback, once connecting has
        // switched notifications on.
        if (isConnected()) CoroutineScope(Dispatchers.IO).launch { onNotifySuccess() }
        else connectAndPairDevice()
    }

    /**
     * Current heart rate; when the band has none (0), the day's last measured one.
     */
    internal suspend fun getHeartRate(): String = suspendCancellableCoroutine { cont ->
        readHealthDetail(cont, HeartRateErrorHandler(cont)) { detail ->
            if (detail.currentHeartRate > 0) cont.resume(detail.currentHeartRate.toString(), HeartRateCancelled1)
            else readLast(StarmaxBleClient.instance.getHeartRateHistory(Calendar.getInstance()).map { it.dataList }, cont, HeartRateErrorHandler(cont)) {
                // Reached only when currentHeartRate is 0. For example, history values 70, 75, 0
                // give "75", and an empty or all-zero history gives "0". The second argument to
                // resume is the handler that runs if the coroutine was already cancelled.
                cont.resume(it.toString(), HeartRateCancelled2)
            }
        }
    }

    /**
     * Current SpO2; when the band has none (0), the day's last measured one.
     */
    internal suspend fun getBloodOxygen(): String = suspendCancellableCoroutine { cont ->
        readHealthDetail(cont, BloodOxygenErrorHandler(cont)) { detail ->
            if (detail.currentBloodOxygen > 0) cont.resume(detail.currentBloodOxygen.toString(), BloodOxygenCancelled1)
            else readLast(StarmaxBleClient.instance.getBloodOxygenHistory(Calendar.getInstance()).map { it.dataList }, cont, BloodOxygenErrorHandler(cont)) {
                // Same fallback as for heart rate: history values 96, 0 give "96".
                cont.resume(it.toString(), BloodOxygenCancelled2)
            }
        }
    }

    /**
     * The day's steps, summed over the band's step history.
     */
    internal suspend fun getTotalSteps(): Int = suspendCancellableCoroutine { cont ->
        val read = StarmaxBleClient.instance.getStepHistory(Calendar.getInstance())
            .timeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .subscribe(
                StarmaxConsumer { history -> cont.resume((history as Notify.StepHistory).stepsList.sumOf { it.steps }, StepsCancelled) },
                StarmaxConsumer { StepsErrorHandler(cont)(it as Throwable) }
            )
        // For the sum above, step entries of 1200 and 300 resume with 1500. Disposing stops the
        // SDK read if the awaiting coroutine is cancelled first.
        cont.invokeOnCancellation { read.dispose() }
    }

    /**
     * The day's distance in km, summed over the band's step history (metres).
     */
    internal suspend fun getTotalDistance(): Double = suspendCancellableCoroutine { cont ->
        val read = StarmaxBleClient.instance.getStepHistory(Calendar.getInstance())
            .timeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .subscribe(
                StarmaxConsumer { history -> cont.resume((history as Notify.StepHistory).stepsList.sumOf { it.distance } / 1000.0, DistanceCancelled) },
                StarmaxConsumer { DistanceErrorHandler(cont)(it as Throwable) }
            )
        // For example, distances of 800 and 450 metres give 1250 / 1000.0 = 1.25 km.
        cont.invokeOnCancellation { read.dispose() }
    }

    private fun readHealthDetail(
        cont: CancellableContinuation<String>,
        onError: (Throwable) -> Unit,
        onDetail: (Notify.HealthDetail) -> Unit
    ) {
        // timeout turns a band that never answers into a TimeoutException after 10 s, which goes
        // to onError.
        val read = StarmaxBleClient.instance.getHealthDetail()
            .timeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .subscribe(StarmaxConsumer { onDetail(it as Notify.HealthDetail) }, StarmaxConsumer { onError(it as Throwable) })
        // This registers the continuation's cancellation handler, which is why readLast must not
        // register a second one.
        cont.invokeOnCancellation { read.dispose() }
    }

    /**
     * The last non-zero value of a day's history, or 0.
     */
    private fun readLast(
        history: io.reactivex.Single<List<Notify.HistoryData>>,
        cont: CancellableContinuation<String>,
        onError: (Throwable) -> Unit,
        onValue: (Int) -> Unit
    ) {
        // The list is filtered by type before searching from the end for the last entry above
        // zero.
        val read = history.timeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS).subscribe(
            StarmaxConsumer { data -> onValue((data as List<*>).filterIsInstance<Notify.HistoryData>().lastOrNull { it.value > 0 }?.value ?: 0) },
            StarmaxConsumer { onError(it as Throwable) }
        )
        // The continuation already holds the health detail's cancellation handler; a later
        // cancellation lets this read end by its timeout, a resume after it being ignored.
        if (cont.isCancelled) read.dispose()
    }

    /**
     * Stores the readings here and in the band registered in DevicesManager, then lets the
     * manager know whether data was collected.
     */
    internal fun updateCollectedData(heartRate: String, oxygenSaturation: String, totalSteps: String, distance: String) {
        Log.d(TAG, "updateCollectedData heartRate=$heartRate, peroxySat=$oxygenSaturation, steps=$totalSteps, distance=$distance")
        val devicesManager = DevicesManager.getInstance(registerCallbacks.application)
        // Takes the first registered band of this type, which may be this very instance.
        val registered = devicesManager.listDevices.find { it.wearableDeviceType == wearableDeviceType }
        val values = CODES.zip(listOf(heartRate, oxygenSaturation, totalSteps, distance))
        // listOfNotNull drops a missing registration, and distinct stops the values being written
        // twice when the registered band is this object.
        listOfNotNull(this, registered).distinct().forEach { wearable ->
            values.forEach { (code, value) ->
                wearable.healthGroupMeasurement?.find { it.code == code }?.healthMeasurement?.find { it.code == code }?.value = value
            }
        }
        // The manager is told only when a band of this type is registered.
        registered?.let { devicesManager.updateMeasurementValue(it) }
    }
}
