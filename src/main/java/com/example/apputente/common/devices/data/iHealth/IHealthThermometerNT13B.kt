/*
 * Adapts the NT13B thermometer to the app's IiHealth wearable model by receiving the iHealth
 * device manager's callbacks. startScanningDevice starts discovery, and onScanDevice adds one
 * instance per matching MAC to DevicesManager's scanDevicesList. connectAndPairDevice requests a
 * connection, and onDeviceConnectionStateChange turns the SDK status codes into
 * ConnectionStatusEnum values on the thermometer registered in DevicesManager.
 * synchronizeOfflineData clears the stored BODYTEMP value and asks for a reading, which arrives in
 * onDeviceNotify and is stored on that registered thermometer. The registered thermometer is
 * looked up by wearableDeviceType and can be a different object from the one receiving the
 * callback.
 */
package com.example.apputente.common.devices.data.iHealth

import android.app.Application
import android.util.Log
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.MeasurementEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IiHealth
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.resources.ResourceManager
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.ellelor.communication.control.NT13BControl
import com.ellelor.communication.manager.DiscoveryTypeEnum
import com.ellelor.communication.manager.iHealthDevicesCallback
import com.ellelor.communication.manager.iHealthDevicesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import pt.jalderel.spms.telemonitsns.R
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Acts both as the callback receiver for the iHealth manager and as the IiHealth device record;
 * onScanDevice creates further instances, so several objects with different macAddress values can
 * exist at once.
 */
class IHealthThermometerNT13B(private val registerCallbacks: RegisterCallbacks) :
    iHealthDevicesCallback(), IiHealth {

    /**
     * Each string property below is read from this ResourceManager once, during construction.
     */
    val resourceManager = ResourceManager(registerCallbacks.application)
    private var initialConnectionStateReported = false

    override var healthGroupMeasurement: List<ManualGroupMeasurement>? = null
    override var connectDeviceController: Any? = null
    override var dataArray: Any? = null
    /**
     * Passed to startDiscovery, so discovery only targets NT13B devices.
     */
    override var iHSDKDevice: DiscoveryTypeEnum = DiscoveryTypeEnum.NT13B
    override var discoverName: String =
        resourceManager.getString(R.string.iHealthThermometer_DiscoveryName)
    override var connectName: String =
        resourceManager.getString(R.string.iHealthThermometer_ConnectName)
    override var connectionFailed: String =
        resourceManager.getString(R.string.iHealthThermometer_ConnectionFailed)
    override var disconnection: String =
        resourceManager.getString(R.string.iHealthThermometer_Disconnection)
    override var wearableDeviceType: WearableTypeEnum = WearableTypeEnum.IHEALTHTHERMOMETER
    /**
     * getBattery never queries the device, so this keeps its initial 0 unless something else
     * assigns it.
     */
    override var battery: Int? = 0
    override var firmwareVersion: String = ""
    override var name: String = resourceManager.getString(R.string.IHEALTHTHERMOMETER)
    override var shortname: String = resourceManager.getString(R.string.Thermometer)
    override var model: String = resourceManager.getString(R.string.IHEALTHTHERMOMETERMODEL)
    override var subtitle: String =
        resourceManager.getString(R.string.IHEALTHTHERMOMETER_SUBTITLE)
    override var img: Int = R.drawable.ic_ihealth_thermometer_nt13b
    override var logo: Int? = R.drawable.ihealth_thermometer_complete
    override var id: String = ""
    override var serialNumber: String = ""
    /**
     * Empty on a fresh instance until onScanDevice sets it; connect, unpair, sync and
     * getNT13BControl all use this value.
     */
    override var macAddress: String = ""
    /**
     * The starting value counts as never paired: on a disconnect callback,
     * updateDeviceManagerStatus keeps it as NotScannedNotConnected instead of PairedNotConnected.
     */
    override var connectionStatus: ConnectionStatusEnum = ConnectionStatusEnum.NotScannedNotConnected
    override var scanText: String =
        resourceManager.getString(R.string.IHEALTHTHERMOMETER_SCANTEXT)
    override var scanImg: Int? = R.drawable.ihealth_thermometer_scan
    override var notFoundImg: Int? = R.drawable.ihealth_thermometer_notfound
    override var notFoundText: String =
        resourceManager.getString(R.string.IHEALTHTHERMOMETER_SCANTEXT)
    override var connectingImg: Int? = R.drawable.ihealth_thermometer_connecting
    override var connectSuccessImg: Int? =
        R.drawable.ihealth_thermometer_correct
    override var connectText: String =
        resourceManager.getString(R.string.IHEALTHTHERMOMETER_CONNECTINGTEXT)
    override var connectErrorImg: Int? = R.drawable.ihealth_thermometer_error
    override var guideDescription: String =
        resourceManager.getString(R.string.ThermometerUsageGuide)
    override var measurementType: MeasurementEnum = MeasurementEnum.SPOT

    private var mNT13BControl: NT13BControl? = null

    init {
        // Every instance, including those made in onScanDevice, gets its own BODYTEMP group at
        // construction.
        initHealthMeasurement()
    }

    /**
     * Initializes the health measurement object to track measurements.
     */
    private fun initHealthMeasurement() {
        // "BODYTEMP" is the code that cleanValues and onDeviceNotify use to find both the group
        // and the measurement inside it.
        this.healthGroupMeasurement = listOf(MeasurementsHelper.addGroupHealthMeasurements("BODYTEMP", registerCallbacks.application))
    }

    /**
     * Starts scanning for iHealth thermometer devices nearby.
     */
    override fun startScanningDevice(): String {
        // Discovery results arrive later through onScanDevice; the returned macAddress is "" on an
        // instance that was never scanned.
        iHealthDevicesManager.getInstance().startDiscovery(iHSDKDevice)
        Log.d("Thermometer NT13B", "Started scanning for NT13B device.")
        return macAddress
    }

    /**
     * Stops scanning for iHealth thermometer devices.
     */
    override fun stopScanningDevices(stop: Boolean) {
        iHealthDevicesManager.getInstance().stopDiscovery()
        Log.d("Thermometer NT13B", "Stopped scanning for connectDevices.")
    }

    /**
     * Connects to and pairs with a scanned iHealth thermometer device based on its MAC address.
     */
    override fun connectAndPairDevice() {
        Log.d("Thermometer NT13B", "Attempting to connect and pair device with MAC: $macAddress")
        // The registered thermometer is looked up before the coroutine starts, so the failure
        // branch below updates that instance.
        val iWearableInstance = DevicesManager.getInstance(Application()).getDeviceByType(wearableDeviceType)
        CoroutineScope(Dispatchers.Main).launch {
            iHealthDevicesManager.getInstance().connectDevice(macAddress, "NT13B")
            // Waits 5 seconds, then reads this object's own connectionStatus.
            // updateDeviceManagerStatus writes to the registered instance, so the check passes
            // only when that instance is this object. Example: if the connected callback (status
            // 1) arrives after 2 s, nothing changes here; if no callback arrives,
            // NotPairedNotConnected is pushed.
            delay(5.toDuration(DurationUnit.SECONDS))
            if (connectionStatus != ConnectionStatusEnum.PairedConnected) {
                logInfo("Thermometer NT13B - Failed to connect and pair device with MAC: $macAddress")
                // If no thermometer is registered, the safe call skips the update; otherwise the
                // status is mirrored to DevicesManager by the wearable's MAC.
                iWearableInstance?.let { wearable ->
                    wearable.connectionStatus = ConnectionStatusEnum.NotPairedNotConnected
                    DevicesManager.getInstance(Application())
                        .updateConnectionStatus(wearable.macAddress, wearable.connectionStatus)
                }
            }
        }
    }

    /**
     * Unpairs the iHealth thermometer device.
     */
    override fun unpair() {
        // The disconnect and the one-second wait run on an IO coroutine, so unpair returns at
        // once. Any Exception is logged and not rethrown. Status changes come only through
        // onDeviceConnectionStateChange.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                iHealthDevicesManager.getInstance().getNT13BControl(macAddress).disconnect();
                delay(1.toDuration(DurationUnit.SECONDS))
                Log.d("Thermometer NT13B", "Unpaired device with MAC: $macAddress")
            } catch (e: Exception) {
                Log.i("iHealthThermometerNT13B", "ERROR: Unpair" + e.message)
            }
        }
    }

    /**
     * Only logs the battery level request; the device is not queried.
     */
    override fun getBattery() {
        Log.d("Thermometer NT13B", "Requested battery level for device with MAC: $macAddress")
    }

    /**
     * Synchronizes offline data from the iHealth thermometer device.
     */
    override fun synchronizeOfflineData() {
        // Clears the stored value first, so it stays empty until onDeviceNotify writes the new
        // reading.
        cleanValues()
        val mControlV2 = iHealthDevicesManager.getInstance().getNT13BControl(macAddress)
        // Only requests a reading; the value comes back asynchronously as an
        // action_measurement_result notification.
        mControlV2.getMeasurement()
        Log.d("Thermometer NT13B", "Synchronizing offline data for device with MAC: $macAddress")
    }

    override fun syncData(onComplete: (Boolean, List<ManualGroupMeasurement>) -> Unit) {
        TODO("Not yet implemented")
    }

    /**
     * Resets the values of the health measurements related to the thermometer.
     */
    private fun cleanValues() {
        // Walks from the registered device to its BODYTEMP group and then its BODYTEMP
        // measurement; a missing link makes this a no-op. updateMeasurementValue is not called, so
        // only the object itself is changed.
        DevicesManager.getInstance(Application()).listDevices.find { it.wearableDeviceType == wearableDeviceType }
            ?.healthGroupMeasurement?.find { it.code == "BODYTEMP" }?.healthMeasurement?.find { it.code == "BODYTEMP" }?.value =
            ""
    }

    /**
     * Callback for handling scanned iHealth thermometer devices.
     */
    override fun onScanDevice(mac: String?, deviceType: String?, rssi: Int) {
        super.onScanDevice(mac, deviceType, rssi)
        Log.i("Thermometer NT13B", "onScanDevice - mac:$mac - deviceType:$deviceType - rssi:$rssi ")

        // Every matching scan event creates a new instance, and a null mac becomes "".
        if (isiHealthThermometerNT13B(deviceType)) {
            val scanDevice = IHealthThermometerNT13B(registerCallbacks)
            scanDevice.macAddress = mac ?: ""
            val list = DevicesManager.getInstance(Application()).scanDevicesList.value.toMutableList()
            list.add(scanDevice)
            // distinctBy keeps the first entry for each MAC, so a device already in the list keeps
            // its earlier object and the new one is dropped. All scans with a null mac collapse
            // into a single "" entry.
            val uniqueDevices = list.distinctBy { it.macAddress }
            DevicesManager.getInstance(Application()).scanDevicesList.value = uniqueDevices
            Log.d("Thermometer NT13B", "iHealth device found: $mac")
        }
    }

    /**
     * Determines if the scanned device is an iHealth thermometer.
     */
    private fun isiHealthThermometerNT13B(deviceType: String?): Boolean {
        // A null deviceType becomes "" and never matches; otherwise any case-insensitive substring
        // match counts, so "nt13b" qualifies.
        return (deviceType ?: "").contains("NT13B", ignoreCase = true)
    }

    /**
     * Callback for handling errors during scanning.
     */
    override fun onScanError(reason: String, latency: Long) {
        Log.e("Thermometer NT13B", "Scan error: $reason, latency: $latency ms")
    }

    /**
     * Callback for handling the completion of the scan.
     */
    override fun onScanFinish() {
        super.onScanFinish()
        Log.i("Thermometer NT13B", "Scan finished")
    }

    /**
     * Callback for handling connection state changes for the iHealth thermometer device.
     */
    override fun onDeviceConnectionStateChange(mac: String?, deviceType: String?, status: Int, errorID: Int) {
        super.onDeviceConnectionStateChange(mac, deviceType, status, errorID)
        Log.i("ThermometerNT13B", "Connection state change: MAC: $mac, Type: $deviceType, Status: $status, ErrorID: $errorID")
        // Applies only when the registered thermometer's MAC equals the callback's mac; updates
        // for other MACs are ignored.
        updateDeviceManagerStatus(mac, status)
    }

    /**
     * Updates the device manager with the current status of the connected iHealth thermometer device.
     */
    private fun updateDeviceManagerStatus(macAddress: String?, status: Int) {
        (DevicesManager.getInstance(registerCallbacks.application).getDeviceByType(wearableDeviceType) as? IHealthThermometerNT13B)?.let { iWearable ->
            if (iWearable.macAddress == macAddress) {
                // Handles codes 1, 2 and 5. Any other code keeps the current status, but that
                // status is still written back and sent to DevicesManager below.
                val newConnectionStatus = when (status) {
                    // connected
                    1 -> {
                        Log.d("ThermometerNT13B", "Device connected: MAC: $macAddress")
                        ConnectionStatusEnum.PairedConnected
                    }
                    // disconnected
                    2 -> {
                        // The SDK's disconnect is also called for the same MAC before the new
                        // status is chosen.
                        iHealthDevicesManager.getInstance().disconnectDevice(macAddress, "NT13B")
                        Log.d("ThermometerNT13B", "Device disconnected: MAC: $macAddress")
                        // Reads iWearable's status. A device that was
                        // never paired goes back to NotScannedNotConnected. Otherwise it keeps its
                        // pairing as PairedNotConnected.
                        if (iWearable.connectionStatus.name == "NotScannedNotConnected" || iWearable.connectionStatus.name == "NotPairedNotConnected") {
                            ConnectionStatusEnum.NotScannedNotConnected
                        } else {
                            ConnectionStatusEnum.PairedNotConnected
                        }
                    }
                    // connection failed
                    5 -> {
                        Log.d("ThermometerNT13B", "Device connection failed: MAC: $macAddress")
                        ConnectionStatusEnum.NotPairedNotConnected
                    }
                    else -> iWearable.connectionStatus
                }
                // Writes to the registered instance, not to this callback object, and then mirrors
                // the status to DevicesManager by MAC.
                iWearable.connectionStatus = newConnectionStatus
                DevicesManager.getInstance(registerCallbacks.application)
                    .updateConnectionStatus(iWearable.macAddress, newConnectionStatus)
            }
        }
    }

    /**
     * Callback for handling notifications from the iHealth thermometer device.
     */
    override fun onDeviceNotify(mac: String, deviceType: String, action: String, message: String?) {
        // super always receives a non-null message; null becomes "".
        super.onDeviceNotify(mac, deviceType, action, message ?: "")
        Log.i("ContentValues", "mac: $mac");
        Log.i("ContentValues", "deviceType: $deviceType");
        Log.i("ContentValues", "action: $action");
        Log.i("ContentValues", "message: $message");
        Log.i("ContentValues","mac:"+mac+ " action:" + action + " message:" + message)

        // Only measurement results are processed; other actions are just logged.
        if (action == "action_measurement_result") {
            try {
                if (message.isNullOrEmpty()) {
                    Log.e("Thermometer NT13B", "Empty battery message")
                    return
                }
                // Expects a JSON object with a numeric "result". Malformed JSON or a missing key
                // throws JSONException, which is caught below, so nothing is stored.
                val jsonObject = JSONObject(message)
                val mLastMeasurement = jsonObject.getDouble("result")
                // Locale.US keeps '.' as the decimal separator whatever the device locale; for
                // example 36.66 becomes "36.7" and 37 becomes "37.0".
                val bodyTemp = String.format(Locale.US, "%.1f", mLastMeasurement)

                Log.e("ContentValues", "ERROR parsing message: $message")
                Log.d("Thermometer NT13B", "Measurement Result : $mLastMeasurement")
                logInfo("VALUES $mLastMeasurement,$bodyTemp ")

                // The reading is stored on the registered thermometer found by type, which can be
                // a different object from this one.
                val device = DevicesManager.getInstance(Application()).listDevices.find { it.wearableDeviceType == wearableDeviceType }
                val groupMeasurement = device?.healthGroupMeasurement?.find { it.code == "BODYTEMP" }
                // Needs the thermometer in listDevices with a BODYTEMP group and measurement.
                // Otherwise it returns without changing any stored value.
                val bodyTempMeasurement = groupMeasurement?.healthMeasurement?.find { it.code == "BODYTEMP" } ?: return
                // The value is assigned first and the device is then handed to
                // updateMeasurementValue, so the manager receives the updated object.
                bodyTempMeasurement.value = bodyTemp
                DevicesManager.getInstance(Application()).updateMeasurementValue(device)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Retrieves information about the iHealth thermometer device.
     */
    override fun getInfoFromDevice() {
        Log.d("ThermometerNT13B", "Getting device information.")
        // The summary is only logged; nothing is returned or stored.
        val infoString = """
        Name: $name
        Model: $model
        Firmware Version: $firmwareVersion
        Battery Level: ${battery ?: "Unknown"}
        MAC Address: $macAddress
        Serial Number: $serialNumber
        Connection Status: $connectionStatus
    """.trimIndent()

        Log.d("ThermometerNT13B", "Device Information: $infoString")
    }

    /**
     * Live data is not used by this thermometer.
     */
    override fun startLiveData() {
    }

    /**
     * Live data is not used by this thermometer.
     */
    override fun stopLiveData() {
    }

    /**
     * Memory data is not used by this thermometer.
     */
    override fun getMemoryData(): Any? {
        // Returns null because this device has no memory data.
        return null
    }

    /**
     * Memory data is not used by this thermometer.
     */
    override fun uploadMemoryData() {
    }

    /**
     * Instructions view is not used by this thermometer.
     */
    override fun navigateToInstructionsView() {}
}
