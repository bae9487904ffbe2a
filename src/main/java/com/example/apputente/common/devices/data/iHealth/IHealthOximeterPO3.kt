/*
 * Wraps the iHealth SDK's PO3 oximeter discovery, connection and measurement callbacks in a device
 * object that DevicesManager can list and track. Scanning starts SDK discovery, and each matching
 * scan result becomes a new IHealthOximeterPO3 carrying that MAC, merged into the manager's scan
 * list by MAC. Connection callbacks are mapped onto a ConnectionStatusEnum, which is stored on the
 * registered oximeter and pushed back to DevicesManager. synchronizeOfflineData clears the stored
 * heart rate and SpO2 values and then starts a measurement. onDeviceNotify writes the resulting
 * positive readings into the registered device's measurement groups, not into the instance that
 * received the callback. Connecting, unpairing and measuring all use macAddress, so it must be set
 * before they are called.
 */
package com.example.apputente.common.devices.data.iHealth

import android.app.Application
import android.util.Log

import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.MeasurementEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IiHealth
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.resources.ResourceManager
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.ellelor.communication.control.Po3Control
import com.ellelor.communication.manager.DiscoveryTypeEnum
import com.ellelor.communication.manager.iHealthDevicesCallback
import com.ellelor.communication.manager.iHealthDevicesManager

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import pt.jalderel.spms.telemonitsns.R

/**
 * Each instance is both the SDK callback receiver and the app-level description of one oximeter,
 * so several instances can exist at once: the registered one plus one per scan result.
 */
class IHealthOximeterPO3(private val registerCallbacks: RegisterCallbacks) : iHealthDevicesCallback(), IiHealth {

    private var mPo3Control: Po3Control? = null
    /**
     * Built during construction, so every string field below is read from resources once, when the
     * object is created.
     */
    val resourceManager = ResourceManager(registerCallbacks.application)
    override var connectDeviceController: Any? = null

    override var dataArray: Any? = null

    private var initialConnectionStateReported = false

    /**
     * Passed to startDiscovery so the SDK searches for this device family.
     */
    override var iHSDKDevice: DiscoveryTypeEnum = DiscoveryTypeEnum.PO3
    override var discoverName: String = resourceManager.getString(R.string.iHealthoximeter_DiscoveryName)
    override var connectName: String = resourceManager.getString(R.string.iHealthoximeter_ConnectName)
    override var connectionFailed: String = resourceManager.getString(R.string.iHealthoximeter_ConnectionFailed)
    override var disconnection: String = resourceManager.getString(R.string.iHealthoximeter_Disconnection)
    override var wearableDeviceType: WearableTypeEnum = WearableTypeEnum.IHEALTHOXIMETER
    override var battery: Int? = 0
    override var firmwareVersion: String = ""
    override var name: String = resourceManager.getString(R.string.IHEALTHOXIMETER)
    override var shortname: String = resourceManager.getString(R.string.Oximeter)
    override var model: String = resourceManager.getString(R.string.IHEALTHOXIMETERMODEL)
    override var subtitle: String = resourceManager.getString(R.string.IHEALTHOXIMETER_SUBTITLE)
    override var img: Int = R.drawable.ic_ihealth_oximeter_po3
    override var logo: Int? = R.drawable.ihealth_oximeter_complete
    override var id: String = ""
    override var serialNumber: String = ""
    override var macAddress: String = ""
    /**
     * Filled by the init block with two groups, HEARTRATE and PEROXYSAT; these are the codes that
     * cleanValues and onDeviceNotify look up.
     */
    override var healthGroupMeasurement: List<ManualGroupMeasurement>? = null
    /**
     * Changed only through updateDeviceManagerStatus, and only on the instance registered in
     * DevicesManager.
     */
    override var connectionStatus: ConnectionStatusEnum = ConnectionStatusEnum.NotScannedNotConnected
    override var scanText: String = resourceManager.getString(R.string.IHEALTHOXIMETER_SCANTEXT)
    override var scanImg: Int? = R.drawable.img_oximetro_scan
    override var notFoundImg: Int? = R.drawable.img_oximetro_notfound
    override var notFoundText: String = resourceManager.getString(R.string.IHEALTHOXIMETER_SCANTEXT)
    override var connectingImg: Int? = R.drawable.ihealth_oximeter_connecting
    override var connectSuccessImg: Int? = R.drawable.ihealth_oximeter_correct
    override var connectText: String = resourceManager.getString(R.string.IHEALTHOXIMETER_CONNECTINGTEXT)
    override var connectErrorImg: Int? = R.drawable.ihealth_oximeter_error
    override var guideDescription: String = resourceManager.getString(R.string.OximeterUsageGuide)
    override var measurementType: MeasurementEnum = MeasurementEnum.SPOT

    private var isProcessing = false

    /**
     * Runs after the property initializers above, so the resource-backed fields already exist when
     * the groups are built.
     */
    init {
        initHealthMeasurement()
    }

    private fun initHealthMeasurement() {
        healthGroupMeasurement = listOf( MeasurementsHelper.addGroupHealthMeasurements("HEARTRATE", registerCallbacks.application),
            MeasurementsHelper.addGroupHealthMeasurements("PEROXYSAT", registerCallbacks.application)
        )
    }

    /**
     * Returns the current macAddress, which is empty on a freshly built instance; found devices
     * arrive later through onScanDevice.
     */
    override fun startScanningDevice(): String {
        iHealthDevicesManager.getInstance().startDiscovery(iHSDKDevice)
        Log.d("Oximeter PO3", "Started scanning for PO3 device.")
        return macAddress
    }

    override fun stopScanningDevices(stop: Boolean) {
        iHealthDevicesManager.getInstance().stopDiscovery()
        Log.d("Oximeter PO3", "Stopped scanning for connectDevices.")
    }

    /**
     * The outcome is reported asynchronously through onDeviceConnectionStateChange, not returned
     * here.
     */
    override fun connectAndPairDevice() {
        iHealthDevicesManager.getInstance().connectDevice(macAddress, "PO3")
        Log.d("Oximeter PO3", "Attempting to connect and pair device with MAC: $macAddress")
    }

    /**
     * Runs on an IO coroutine that is not tied to any lifecycle. The one-second delay only
     * postpones the log line, and any exception from the SDK call is logged, not rethrown.
     */
    override fun unpair() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                iHealthDevicesManager.getInstance().getPo3Control(macAddress).disconnect()
                delay(1.toDuration(DurationUnit.SECONDS))
                Log.d("Oximeter PO3", "Unpaired device with MAC: $macAddress")
            } catch (e: Exception) {
                Log.i("iHealthOximeterPO3","ERROR: Unpair" + e.message)
            }
        }
    }

    /**
     * Builds a text summary for the log only; a null battery is shown as Unknown.
     */
    override fun getInfoFromDevice() {
        Log.d("OximeterPO3", "Getting device information.")

        val info = """
        Name: $name
        Model: $model
        Firmware Version: $firmwareVersion
        Battery Level: ${battery ?: "Unknown"}
        MAC Address: $macAddress
        Serial Number: $serialNumber
        Connection Status: $connectionStatus
    """.trimIndent()

        Log.d("OximeterPO3", "Device Information: $info")
    }



    /**
     * Clearing the old values before startMeasure means a reading that never arrives leaves empty
     * strings rather than the previous result; new readings come back through onDeviceNotify.
     */
    override fun synchronizeOfflineData() {
        cleanValues()
        iHealthDevicesManager.getInstance().getPo3Control(macAddress).startMeasure()
        Log.d(
            "Oximeter PO3",
            "Synchronized offline data for device with MAC: $macAddress $isProcessing"
        )
    }

    override fun startLiveData() {
    }

    override fun stopLiveData() {
    }

    override fun uploadMemoryData() {
    }

    /**
     * Only logs the request; battery is left unchanged.
     */
    override fun getBattery() {
        Log.d("Oximeter PO3", "Requested battery level for device with MAC: $macAddress")
    }

    override fun syncData(onComplete: (Boolean, List<ManualGroupMeasurement>) -> Unit) {
        TODO("Not yet implemented")
    }

    override fun navigateToInstructionsView() {
    }

    /**
     * A new instance is built for each matching result. distinctBy keeps the first entry for each
     * MAC, so a device already in the list stays and the new copy is dropped. For example, list
     * [A(mac X)] plus a rescan of X gives [A, X'], which reduces to [A].
     */
    override fun onScanDevice(mac: String?, deviceType: String?, rssi: Int) {
        super.onScanDevice(mac, deviceType, rssi)
        Log.i(
            "Oximeter PO3",
            "onScanDevice - mac:$mac - deviceType:$deviceType - rssi:$rssi "
        )

        if (isiHealthOximeterPO3(deviceType)) {
            val staticDevices = IHealthOximeterPO3(registerCallbacks)
            staticDevices.macAddress = mac ?: ""

            val devicesManager = DevicesManager.getInstance(Application())

            val updatedList = devicesManager.scanDevicesList.value.toMutableList()
            updatedList.add(staticDevices)

            val uniqueList = updatedList.distinctBy { it.macAddress }

            devicesManager.scanDevicesList.value = uniqueList

            Log.d("Oximeter PO3", "iHealth device found: $mac")
        }
    }

    /**
     * Case-insensitive substring match: "po3" or "PO3xx" match, while a null type becomes "" and
     * does not.
     */
    private fun isiHealthOximeterPO3(deviceType: String?): Boolean {
        val deviceTypeSafe = deviceType ?: ""
        return deviceTypeSafe.contains("PO3", ignoreCase = true)
    }



    override fun onScanError(reason: String, latency: Long) {
        Log.e("Oximeter PO3", "Scan error: $reason, latency: $latency ms")
    }

    override fun onScanFinish() {
        super.onScanFinish()
        Log.i("Oximeter PO3", "Scanning finished.")
    }

    /**
     * Every live instance registered with the SDK may receive this callback;
     * updateDeviceManagerStatus filters it down to the registered device.
     */
    override fun onDeviceConnectionStateChange(mac: String?, deviceType: String?, status: Int, errorID: Int) {
        super.onDeviceConnectionStateChange(mac, deviceType, status, errorID)

        Log.i("OximeterPO3", "Connection state change: MAC: $mac, Type: $deviceType, Status: $status, ErrorID: $errorID")

        updateDeviceManagerStatus(mac, status)
    }

    /**
     * Looks up the oximeter registered in DevicesManager and continues only if its MAC equals the
     * callback's MAC. A null MAC therefore always returns early, because macAddress is a non-null
     * String.
     */
    private fun updateDeviceManagerStatus(macAddress: String?, status: Int) {
        val device = DevicesManager.getInstance(registerCallbacks.application).getDeviceByType(wearableDeviceType) as? IHealthOximeterPO3
        if (device == null || device.macAddress != macAddress) return

        // Status 1 maps to PairedConnected and 5 to NotPairedNotConnected. Status 2 first asks the
        // SDK to disconnect, then derives the new value. Any other code keeps the current status.
        val connectionStatus = when (status) {
            1 -> {
                Log.d("OximeterPO3", "Device connected: MAC: $macAddress")
                ConnectionStatusEnum.PairedConnected
            }
            5 -> {
                Log.d("OximeterPO3", "Device connection failed: MAC: $macAddress")
                ConnectionStatusEnum.NotPairedNotConnected
            }
            2 -> {
                iHealthDevicesManager.getInstance().disconnectDevice(macAddress, "PO3")
                Log.d("OximeterPO3", "Device disconnected: MAC: $macAddress")
                // This check reads the status of the registered device. The result is
                // PairedNotConnected unless that status was already
                // NotScannedNotConnected or NotPairedNotConnected.
                if (device.connectionStatus != ConnectionStatusEnum.NotScannedNotConnected && device.connectionStatus != ConnectionStatusEnum.NotPairedNotConnected){
                    ConnectionStatusEnum.PairedNotConnected
                }else{
                    ConnectionStatusEnum.NotScannedNotConnected
                }
            }
            else -> device.connectionStatus
        }

        // The new status is set on the object and also passed to DevicesManager by MAC, so both
        // views stay in step.
        device.connectionStatus = connectionStatus
        DevicesManager.getInstance(registerCallbacks.application).updateConnectionStatus(device.macAddress, connectionStatus)
    }

    /**
     * Targets the first listed device of the oximeter type and sets both readings to empty
     * strings.
     */
    private fun cleanValues(){
        val device = DevicesManager.getInstance(Application()).listDevices.find { it.wearableDeviceType == wearableDeviceType }

        device?.healthGroupMeasurement?.find { it.code == "HEARTRATE" }?.healthMeasurement!!.find { it.code == "HEARTRATE" }!!.value = ""

        device?.healthGroupMeasurement?.find { it.code == "PEROXYSAT" }?.healthMeasurement!!.find { it.code == "PEROXYSAT" }!!.value = ""
    }

    /**
     * Live and result payloads share one format. For example, {"bloodoxygen":97,"heartrate":72} is
     * stored as "72" for HEARTRATE and "97" for PEROXYSAT. A reading where either value is zero or
     * negative is ignored.
     */
    override fun onDeviceNotify(mac: String, deviceType: String, action: String, message: String?) {
        if (action == "liveData_po" || action == "resultData_po") {
            try {
                // A null or empty payload returns before parsing, so JSONObject never sees it.
                if (message.isNullOrEmpty()) {
                    Log.e("PoProfile", "Empty battery message")
                    return
                }

                // getInt throws JSONException when a key is missing or not numeric; the catch
                // below prints it and nothing is stored.
                val jsonObject = JSONObject(message)
                val bloodOxygen = jsonObject.getInt("bloodoxygen") // Blood oxygen value
                val heartRate = jsonObject.getInt("heartrate") // Heart rate value

                if (bloodOxygen > 0 && heartRate > 0) {
                    // The values are written on an IO coroutine, so they appear on the registered
                    // device after this callback returns.
                    CoroutineScope(Dispatchers.IO).launch {
                        // Store the latest reading on the registered device
                        val device = DevicesManager.getInstance(registerCallbacks.application).listDevices.find { it.wearableDeviceType == wearableDeviceType }
                        device?.healthGroupMeasurement?.find { it.code == "HEARTRATE" }?.healthMeasurement?.find { it.code == "HEARTRATE" }?.value = heartRate.toString()
                        device?.healthGroupMeasurement?.find { it.code == "PEROXYSAT" }?.healthMeasurement?.find { it.code == "PEROXYSAT" }?.value = bloodOxygen.toString()
                    }
                }

            } catch (e: JSONException) {
                e.printStackTrace()
            }
        } else if (action == "noOfflineData_po") {
            Log.i("Oximeter PO3", "No offline data")
        } else if (action == "offlineData_po") {
            // Expects an object with a "data" array whose entries carry the same bloodoxygen and
            // heartrate fields as the live payload; a malformed payload ends in the JSONException
            // branch.
            try {
                val jsonObject = JSONObject(message)
                val jsonArray = jsonObject.getJSONArray("data")

                for (i in 0 until jsonArray.length()) {
                    val dataObject = jsonArray.getJSONObject(i)
                    val spo2Val = dataObject.getInt("bloodoxygen") // Blood oxygen value
                    val heartRate = dataObject.getInt("heartrate") // Heart rate value
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Always returns null; this device exposes no memory data through this call.
     */
    override fun getMemoryData(): Any? {
        return null
    }
}
