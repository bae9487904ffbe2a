/*
 * Presents an iHealth blood pressure monitor as an IiHealth wearable and also receives the
 * iHealthDevicesManager SDK callbacks for it. Commands for scanning, connecting, unpairing,
 * battery and offline sync go out through the singleton manager, keyed by macAddress. Results come
 * back asynchronously through onScanDevice, onDeviceConnectionStateChange and onDeviceNotify.
 * Those callbacks update the instance that DevicesManager holds for this wearable type, or the
 * first listDevices entry of that type, which need not be the receiver itself. Scanning adds a
 * fresh instance for each newly found MAC to the manager's scan list.
 */
package com.example.apputente.common.devices.data.iHealth

import android.app.Application
import android.util.Log
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.MeasurementEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.interfaces.IiHealth
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.resources.ResourceManager
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.ellelor.communication.manager.DiscoveryTypeEnum
import com.ellelor.communication.manager.iHealthDevicesCallback
import com.ellelor.communication.manager.iHealthDevicesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.json.JSONException
import org.json.JSONObject
import pt.jalderel.spms.telemonitsns.R

class IHealthTensiometerKN550(private val registerCallbacks: RegisterCallbacks) : iHealthDevicesCallback(), IiHealth {

    /**
     * Built from the application in registerCallbacks; every display string below is resolved
     * through it once, at construction, and stored in its field.
     */
    val resourceManager = ResourceManager(registerCallbacks.application)
    /**
     * Starts at 0 rather than null, so getInfoFromDevice prints 0, not "Unknown", until a
     * battery_bp notification sets it; a non-numeric reply sets it to null.
     */
    override var battery: Int? = 0
    /**
     * Passed to startDiscovery as the SDK's discovery filter.
     */
    override var iHSDKDevice: DiscoveryTypeEnum = DiscoveryTypeEnum.BP550BT
    override var discoverName: String = resourceManager.getString(R.string.iHealthtensiometer_DiscoveryName)
    override var connectName: String = resourceManager.getString(R.string.iHealthtensiometer_ConnectName)
    override var connectionFailed: String = resourceManager.getString(R.string.iHealthtensiometer_ConnectionFailed)
    override var disconnection: String =
        resourceManager.getString(R.string.iHealthtensiometer_Disconnection)
    override var wearableDeviceType: WearableTypeEnum = WearableTypeEnum.IHEALTHTENSIOMETER
    override var firmwareVersion: String = ""
    override var name:  String = resourceManager.getString(R.string.IHEALTHTENSIOMETER)
    override var shortname:  String = resourceManager.getString(R.string.Tensiometer)
    override var model: String = resourceManager.getString(R.string.IHEALTHTENSIOMETERMODEL)
    override var subtitle: String = resourceManager.getString(R.string.IHEALTHTENSIOMETER_SUBTITLE)
    override var img: Int = R.drawable.ic_ihealth_tensiometer_kn550
    override var logo: Int? = R.drawable.ihealth_tensiometer_complete
    override var id: String = ""
    override var serialNumber: String = ""
    /**
     * Empty until onScanDevice fills it on a new instance; every SDK call here is keyed by it, and
     * updateDeviceManagerStatus only acts when the callback's MAC equals it.
     */
    override var macAddress: String = ""
    /**
     * Changed only by updateDeviceManagerStatus; getBattery refuses to run unless it is
     * PairedConnected.
     */
    override var connectionStatus: ConnectionStatusEnum =
        ConnectionStatusEnum.NotScannedNotConnected
    override var scanText: String = resourceManager.getString(R.string.IHEALTHTENSIOMETER_SCANTEXT)
    override var scanImg: Int? = R.drawable.ihealth_tensiometer_scan
    override var notFoundImg: Int? = R.drawable.ihealth_tensiometer_notfound
    override var notFoundText: String = resourceManager.getString(R.string.IHEALTHTENSIOMETER_SCANTEXT)
    override var connectingImg: Int? = R.drawable.ihealth_tensiometer_connecting
    override var connectSuccessImg: Int? = R.drawable.ihealth_tensiometer_correct
    override var connectText: String = resourceManager.getString(R.string.IHEALTHTENSIOMETER_CONNECTINGTEXT)
    override var connectErrorImg: Int? = R.drawable.ihealth_tensiometer_error
    override var guideDescription: String = resourceManager.getString(R.string.TensiometerUsageGuide)
    override var measurementType: MeasurementEnum = MeasurementEnum.SPOT
    override var connectDeviceController: Any? = null
    override var dataArray: Any? = null
    /**
     * Filled in init with the blood pressure and heart rate groups that onDeviceNotify writes
     * readings into.
     */
    override var healthGroupMeasurement: List<ManualGroupMeasurement>? = null

    init {
        initHealthMeasurement()
    }

    /**
     * onDeviceNotify later finds entries by code: SYSBLOPRE and DIABLOPRE under BLOPRE, and
     * HEARTRATE under HEARTRATE. The groups MeasurementsHelper builds must carry these codes, or
     * readings are silently dropped.
     */
    private fun initHealthMeasurement() {
        healthGroupMeasurement = listOf(
            MeasurementsHelper.addGroupHealthMeasurements(
                "BLOPRE",
                registerCallbacks.application
            ),
            MeasurementsHelper.addGroupHealthMeasurements(
                "HEARTRATE",
                registerCallbacks.application
            )
        )
    }

    /**
     * Discovery runs asynchronously, so the returned value is whatever MAC this instance already
     * held, empty on a fresh one. Found devices arrive later through onScanDevice.
     */
    override fun startScanningDevice(): String {
        iHealthDevicesManager.getInstance().startDiscovery(iHSDKDevice)
        logInfo("TensiometerKN550 Started scanning for KN550 device.")
        return macAddress
    }

    /**
     * The stop argument is ignored; discovery is stopped either way.
     */
    override fun stopScanningDevices(stop: Boolean) {
        iHealthDevicesManager.getInstance().stopDiscovery()
        logInfo("TensiometerKN550 Stopped scanning for connectDevices.")
    }

    /**
     * Uses the stored macAddress, so it must already be set, as it is on instances taken from the
     * scan list. The outcome is reported through onDeviceConnectionStateChange.
     */
    override fun connectAndPairDevice() {
        iHealthDevicesManager.getInstance().connectDevice(macAddress, "KN-550BT")
        logInfo("TensiometerKN550 Attempting to connect and pair device with MAC: $macAddress")
    }

    override fun unpair() {
        // Runs on an IO coroutine so the caller returns immediately. Any exception from the SDK
        // call is caught and logged, never rethrown to the caller.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                iHealthDevicesManager.getInstance().getBp550BTControl(macAddress).disconnect()
                delay(1.toDuration(DurationUnit.SECONDS))
                logInfo("TensiometerKN550 Unpaired device with MAC: $macAddress")
            } catch (e: Exception) {
                logError("TensiometerKN550 Error unpairing device: ${e.message}")
            }
        }
    }


    /**
     * Only sends a request. The level comes back later as a battery_bp notification, parsed in
     * onDeviceNotify. Both guards below return after a log entry without touching the SDK.
     */
    override fun getBattery() {
        if (macAddress.isBlank()) {
            logInfo("TensiometerKN550 MAC address is empty, cannot get battery level")
            return
        }
        if (connectionStatus != ConnectionStatusEnum.PairedConnected) {
            logInfo("TensiometerKN550 Device not connected, cannot get battery")
            return
        }
        try {
            iHealthDevicesManager.getInstance().getBp550BTControl(macAddress)?.let {
                it.getBattery()
                logInfo("TensiometerKN550 Battery level request sent for device with MAC: $macAddress")
            } ?: logInfo("TensiometerKN550 Bp550BTControl is null, cannot get battery level")
        } catch (e: Exception) {
            logError("TensiometerKN550 Error getting battery: ${e.message}")
        }
    }

    /**
     * Requests the records stored on the device. Their count arrives as an offlinenum notification
     * and the records as historicaldata_bp, both handled in onDeviceNotify.
     */
    override fun synchronizeOfflineData() {
        iHealthDevicesManager.getInstance().getBp550BTControl(macAddress).getOfflineData()
        logInfo("TensiometerKN550 Synchronizing offline data for device with MAC: $macAddress")
    }

    override fun syncData(onComplete: (Boolean, List<ManualGroupMeasurement>) -> Unit) {
        TODO("Not yet implemented")
    }

    /**
     * For each matching device found, builds a new instance carrying the MAC and appends it to the
     * scan list. distinctBy keeps the first entry per MAC: with [A(mac X)] already listed, a new
     * B(mac X) leaves [A], so rediscovery adds no duplicate.
     */
    override fun onScanDevice(mac: String?, deviceType: String?, rssi: Int) {
        super.onScanDevice(mac, deviceType, rssi)
        logInfo("TensiometerKN550 Device found: MAC: $mac, Type: $deviceType, RSSI: $rssi")
        if (isiHealthTensiometerKN550(deviceType)) {
            val tensiometer = IHealthTensiometerKN550(registerCallbacks)
            tensiometer.macAddress = mac.orEmpty()
            val newList = (DevicesManager.getInstance(Application()).scanDevicesList.value + tensiometer)
                .distinctBy { it.macAddress }
            DevicesManager.getInstance(Application()).scanDevicesList.value = newList
            logInfo("TensiometerKN550 Device list updated with new device: $mac")
        }
    }

    /**
     * Case-insensitive substring test on the reported type. "KN-550BT" and "bp550bt" both match; a
     * null type becomes "" and never matches.
     */
    private fun isiHealthTensiometerKN550(deviceType: String?): Boolean {
        return deviceType.orEmpty().contains("550", true)
    }

    override fun onScanError(reason: String, latency: Long) {
        logInfo("TensiometerKN550 Scan error: $reason, latency: $latency ms")
    }

    override fun onScanFinish() {
        super.onScanFinish()
        logInfo("TensiometerKN550 Scanning finished.")
    }

    override fun onDeviceConnectionStateChange(mac: String?, deviceType: String?, status: Int, errorID: Int) {
        super.onDeviceConnectionStateChange(mac, deviceType, status, errorID)
        logInfo("TensiometerKN550 Connection state change: MAC: $mac, Type: $deviceType, Status: $status, ErrorID: $errorID")
        updateDeviceManagerStatus(mac, status)
    }

    /**
     * Acts only on the instance registered under wearableDeviceType, and only when its MAC equals
     * the callback's; otherwise nothing changes. Any status other than those handled below keeps
     * the current value.
     */
    private fun updateDeviceManagerStatus(macAddress: String?, status: Int) {
        val tensiometer = DevicesManager.getInstance(registerCallbacks.application)
            .getDeviceByType(wearableDeviceType) as? IHealthTensiometerKN550

        tensiometer?.takeIf { it.macAddress == macAddress }?.apply {
            connectionStatus = when (status) {
                // connected
                1 -> {
                    logInfo("TensiometerKN550 Device connected: MAC: $macAddress")
                    ConnectionStatusEnum.PairedConnected
                }
                // disconnected
                2 -> {
                    // On a disconnect report, also asks the manager to disconnect that MAC.
                    iHealthDevicesManager.getInstance().disconnectDevice(macAddress, "KN-550BT")
                    logInfo("TensiometerKN550 Device disconnected: MAC: $macAddress")
                    // Reads the status of the callback receiver, not of the registered instance
                    // being updated inside apply.
                    val currentStatus = this@IHealthTensiometerKN550.connectionStatus
                    if (currentStatus.name == "NotScannedNotConnected" && currentStatus.name == "NotPairedNotConnected") {
                        ConnectionStatusEnum.NotScannedNotConnected
                    } else {
                        ConnectionStatusEnum.PairedNotConnected
                    }
                }
                // connection failed
                5 -> {
                    logInfo("TensiometerKN550 Device connection failed: MAC: $macAddress")
                    ConnectionStatusEnum.NotPairedNotConnected
                }
                else -> connectionStatus
            }

            // Still inside apply, so macAddress and connectionStatus here are those of the
            // registered instance, forwarded to DevicesManager.
            DevicesManager.getInstance(registerCallbacks.application).updateConnectionStatus(this.macAddress, connectionStatus)
        }
    }

    /**
     * Dispatches on the action string and parses message as JSON inside each branch. Unknown
     * actions are ignored. A JSONException or any other exception is logged, so a bad payload ends
     * only this notification.
     */
    override fun onDeviceNotify(mac: String?, deviceType: String?, action: String?, message: String?) {
        try {
            when (action) {
                "battery_bp" -> {
                    val jsonObject = JSONObject(message.toString())
                    // Read as a string and converted with toIntOrNull: "85" becomes 85, while
                    // "85%" becomes null.
                    val batteryLevel = jsonObject.getString("battery")
                    val tensiometer = DevicesManager.getInstance(registerCallbacks.application)
                        .getDeviceByType(wearableDeviceType) as? IHealthTensiometerKN550

                    // Writes to the registered instance, which may differ from this receiver.
                    tensiometer!!.battery = batteryLevel.toIntOrNull()

                    Log.d("TensiometerKN550", "Battery level received: $batteryLevel% for device: $mac")
                }

                "historicaldata_bp" -> {
                    val jsonObject = JSONObject(message.toString())
                    if (jsonObject.has("data")) {
                        val dataArray = jsonObject.getJSONArray("data")

                        // Only the newest, last record is used: with three records, index 2 is
                        // read. An empty array gives index -1, whose JSONException is caught
                        // below.
                        val lastRecord = dataArray.getJSONObject(dataArray.length() - 1)
                        val high = lastRecord.getString("sys")
                        val low = lastRecord.getString("dia")
                        val pulse = lastRecord.getString("heartRate")

                        // Readings go to the first listDevices entry of this type. Each value is
                        // stored as the string received, and a missing group or code is skipped by
                        // the safe calls.
                        val device = DevicesManager.getInstance(Application()).listDevices.firstOrNull {
                            it.wearableDeviceType == wearableDeviceType
                        }

                        if (device != null) {
                            // HEALTH MEASUREMENTS
                            device.healthGroupMeasurement!!.firstOrNull { it.code == "BLOPRE" }?.healthMeasurement?.firstOrNull { it.code == "SYSBLOPRE" }?.run {
                                value = high
                            }
                            device.healthGroupMeasurement!!.firstOrNull { it.code == "BLOPRE" }?.healthMeasurement?.firstOrNull { it.code == "DIABLOPRE" }?.run {
                                value = low
                            }
                            device.healthGroupMeasurement!!.firstOrNull { it.code == "HEARTRATE" }?.healthMeasurement?.firstOrNull { it.code == "HEARTRATE" }?.run {
                                value = pulse
                            }
                        }

                        logInfo("TensiometerKN550 Historical data - High: $high, Low: $low, Pulse: $pulse")
                    } else {
                        logInfo("TensiometerKN550 No historical data available.")
                    }
                }

                "offlinenum" -> {
                    // Only checks whether the count is empty. A missing offlinenum key makes
                    // getString throw, which the JSONException handler catches.
                    if (JSONObject(message.toString()).getString("offlinenum").isNullOrEmpty()) {
                        Log.w("TensiometerKN550", "No historical records found.")
                    }
                }

                "error_bp" -> {
                    val error = JSONObject(message.toString()).getString("error")
                    Log.e("TensiometerKN550", "ERROR received: $error for device: $mac")
                    // Only error code "4" gets its own message; every other code falls through to
                    // the generic log line.
                    when (error) {
                        "4" -> {
                            Log.e("TensiometerKN550", "Cuff error, please retry measurement.")
                        }
                        else -> Log.e("TensiometerKN550", "Unhandled error: $error")
                    }
                }

                "action_communication_timeout" -> {
                    Log.w("TensiometerKN550", "Communication timeout for device: $mac")
                }

                else -> {}
            }
        } catch (e: JSONException) {
            e.printStackTrace()
            logError("TensiometerKN550 JSON parsing error: ${e.message}")
        } catch (e: Exception) {
            e.printStackTrace()
            logError("TensiometerKN550 Unexpected error: ${e.message}")
        }
    }

    /**
     * Only logs this instance's own fields and sends nothing to the device.
     */
    override fun getInfoFromDevice() {
        logInfo("TensiometerKN550 Getting device information.")
        logInfo(
            "TensiometerKN550 Device Information: " + """
        Name: $name
        Model: $model
        Firmware Version: $firmwareVersion
        Battery Level: ${battery ?: "Unknown"}
        MAC Address: $macAddress
        Serial Number: $serialNumber
        Connection Status: $connectionStatus
    """.trimIndent()
        )
    }

    override fun navigateToInstructionsView() {
    }

    override fun startLiveData() {
    }

    override fun stopLiveData() {
    }

    override fun getMemoryData(): Any? {
        return null
    }

    override fun uploadMemoryData() {
    }
}
