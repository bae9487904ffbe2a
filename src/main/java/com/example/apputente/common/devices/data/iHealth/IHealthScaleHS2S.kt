/*
 * Adapts a Bluetooth body scale to the app's device interface. It starts and stops discovery
 * through the SDK manager singleton, connects by the stored MAC address, and receives SDK events
 * through the callback methods it overrides. Scan results are merged into the DevicesManager scan
 * list without duplicate MACs. Connection state codes are mapped to ConnectionStatusEnum and
 * written to the device of this type registered in DevicesManager. Readings and battery levels
 * arrive later in onDeviceNotify, after syncData, synchronizeOfflineData or getBattery has only
 * sent a request; syncData keeps its callback so the notify handler can complete it once and then
 * clear it.
 */
package com.example.apputente.common.devices.data.iHealth

import android.app.Application
import android.util.Log

import com.example.apputente.common.configuration.extensions.logError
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
import com.ellelor.communication.control.Hs2sControl
import com.ellelor.communication.manager.DiscoveryTypeEnum
import com.ellelor.communication.manager.iHealthDevicesCallback
import com.ellelor.communication.manager.iHealthDevicesManager

import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import pt.jalderel.spms.telemonitsns.R

/**
 * Extends the SDK callback base so the overridden on… methods receive scan, connection and notify
 * events, and implements IiHealth so the app can drive this scale like its other devices.
 */
class IHealthScaleHS2S(private val registerCallbacks: RegisterCallbacks) : iHealthDevicesCallback(), IiHealth {

    override var dataArray: Any? = null
    override var healthGroupMeasurement: List<ManualGroupMeasurement>? = null

    override var connectDeviceController: Any? = null

    /**
     * Must stay above the localized string properties below: Kotlin runs property initializers in
     * declaration order, so those getString calls need this field already set.
     */
    var resourceManager: ResourceManager = ResourceManager(registerCallbacks.application)

    /**
     * unpair uses this control when it is set and otherwise looks the control up by macAddress.
     */
    private var mHS2SControl: Hs2sControl? = null
    /**
     * Device type passed to startDiscovery, so only this model is searched for.
     */
    override var iHSDKDevice = DiscoveryTypeEnum.HS2S
    override var discoverName = resourceManager.getString(R.string.iHealthscale_DiscoveryName)
    override var connectName = resourceManager.getString(R.string.iHealthscale_ConnectName)
    override var connectionFailed = resourceManager.getString(R.string.iHealthscale_ConnectionFailed)
    override var disconnection = resourceManager.getString(R.string.iHealthscale_Disconnection)

    override var wearableDeviceType = WearableTypeEnum.IHEALTHSCALE
    /**
     * Starts at 0 and is replaced only when a "battery_hs" event arrives for the registered device
     * of this type.
     */
    override var battery: Int? = 0
    override var firmwareVersion = ""
    override var name = resourceManager.getString(R.string.IHEALTHSCALE)
    override var shortname = resourceManager.getString(R.string.Scale)
    override var model = resourceManager.getString(R.string.IHEALTHSCALEMODEL)
    override var subtitle = resourceManager.getString(R.string.IHEALTHSCALE_SUBTITLE) // Subtitle
    override var img = R.drawable.ic_ihealth_scale_hs2s
    override var logo: Int? = R.drawable.ihealth_scale_complete
    override var id = ""
    override var serialNumber = ""
    /**
     * Empty until onScanDevice sets it on a new instance; connecting, battery, sync and unpair all
     * look the device up by this value.
     */
    override var macAddress = ""
    /**
     * Changed in the shown code only by updateDeviceManagerStatus, and getBattery refuses to run
     * unless it is PairedConnected.
     */
    override var connectionStatus = ConnectionStatusEnum.NotScannedNotConnected
    override var scanText = resourceManager.getString(R.string.IHEALTHSCALE_SCANTEXT)
    override var scanImg: Int? = R.drawable.ihealth_scale_full
    override var notFoundImg: Int? = R.drawable.ihealth_scale_full
    override var notFoundText = resourceManager.getString(R.string.IHEALTHSCALE_SCANTEXT)
    override var connectingImg: Int? = R.drawable.ihealth_scale_connecting
    override var connectSuccessImg: Int? = R.drawable.ihealth_scale_correct
    override var connectText = resourceManager.getString(R.string.IHEALTHSCALE_CONNECTINGTEXT)
    override var connectErrorImg: Int? = R.drawable.ihealth_scale_error
    override var guideDescription = resourceManager.getString(R.string.ScaleUsageGuide)

    override var measurementType = MeasurementEnum.SPOT

    private var initialConnectionStateReported = false
    /**
     * Holds the onComplete passed to syncData until an "action_error" or "action_anonymous_data"
     * event arrives; both branches invoke it and then null it, so each request completes at most
     * once.
     */
    private var syncCallback: ((Boolean, List<ManualGroupMeasurement>) -> Unit)? = null

    /**
     * Runs after all property initializers above, so every instance starts with a single weight
     * measurement group.
     */
    init {
        initHealthMeasurement()
    }

    /**
     * The anonymous-data handler finds this group and its measurement by the same "BODWEI" code,
     * so a change to the code here must also be made there.
     */
    private fun initHealthMeasurement() {
        healthGroupMeasurement = listOf(
            MeasurementsHelper.addGroupHealthMeasurements("BODWEI", registerCallbacks.application)
        )
    }

    /**
     * Discovery is asynchronous: the returned macAddress is this instance's current value, not a
     * newly found device, because results arrive later through onScanDevice.
     */
    override fun startScanningDevice(): String {
        iHealthDevicesManager.getInstance().startDiscovery(iHSDKDevice)
        Log.d("SCALEHS2S", "Started scanning for HS2S device.")
        return macAddress
    }

    override fun stopScanningDevices(stop: Boolean) {
        iHealthDevicesManager.getInstance().stopDiscovery()
        Log.d("SCALEHS2S", "Stopped scanning for connectDevices.")
    }

    /**
     * Requires macAddress to be set first; the outcome is reported through
     * onDeviceConnectionStateChange, not by this call.
     */
    override fun connectAndPairDevice() {
        iHealthDevicesManager.getInstance().connectDevice(macAddress, "HS2S")
        Log.d("SCALEHS2S", "Attempting to connect and pair device with MAC: $macAddress")
    }

    override fun unpair() {
        // Runs on an IO coroutine so the one-second wait after disconnect does not block the
        // caller; any exception is caught and logged inside the coroutine, so the caller never
        // sees a failure.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                (mHS2SControl ?: iHealthDevicesManager.getInstance().getHs2sControl(macAddress))?.let {
                    it.disconnect()
                delay(1.seconds) }
            } catch (e:Exception) {
                Log.i("iHealthScaleHS2S", "ERROR: Unpair" + e.message)
            }
        }
    }

    override fun getBattery() {
        // Both guards log and return without sending anything; the connection check uses this
        // instance's own connectionStatus.
        if (macAddress.isBlank()) { logInfo("ScaleHS2S MAC address is empty, cannot get battery level"); return }
        if (connectionStatus != ConnectionStatusEnum.PairedConnected) { logInfo("ScaleHS2S Device not connected, cannot get battery"); return }

        try {
            val deviceControl = iHealthDevicesManager.getInstance().getHs2sControl(macAddress)
            if (deviceControl != null) {
                // Only sends the request; the level comes back as a "battery_hs" event handled in
                // onDeviceNotify.
                deviceControl.getBattery()
                logInfo("ScaleHS2S Battery level request sent for device with MAC: $macAddress")
            } else {
                logInfo("ScaleHS2S getHs2sControl is null, cannot get battery level")
            }
        } catch (e: Exception) { logError("ScaleHS2S Error getting battery: ${e.message}") }
    }

    override fun synchronizeOfflineData() {
        // Replies arrive through the same "action_anonymous_data" branch as syncData, but this
        // call stores no callback of its own, so the reply only updates the stored weight value.
        iHealthDevicesManager.getInstance().getHs2sControl(macAddress).getAnonymousData()
    }

    /**
     * Completes at once with false and an empty list when no control exists for the MAC. Otherwise
     * it stores onComplete and returns; completion happens later in onDeviceNotify. A second call
     * before the reply replaces the stored callback.
     */
    override fun syncData(onComplete: (Boolean, List<ManualGroupMeasurement>) -> Unit) {
        val control = iHealthDevicesManager.getInstance().getHs2sControl(macAddress)
        if (control == null) { onComplete(false, emptyList()); return }
        syncCallback = onComplete
        control.getAnonymousData()
    }

    override fun navigateToInstructionsView() {
        // Nothing
    }

    override fun onScanDevice(mac: String?, deviceType: String?, rssi: Int) {
        super.onScanDevice(mac, deviceType, rssi)
        android.util.Log.i("SCALEHS2S","onScanDevice - mac:$mac - deviceType:$deviceType - rssi:$rssi ")

        // Every matching result builds a fresh instance that carries the found MAC, so the scan
        // list holds one object per discovered scale.
        if (isiHealthScaleHS2S(deviceType)) {
            val iHealthScaleHS2S = IHealthScaleHS2S(registerCallbacks)
            iHealthScaleHS2S.macAddress = mac.orEmpty()

            val currentList = DevicesManager.getInstance(Application()).scanDevicesList.value.toMutableList()
            currentList.add(iHealthScaleHS2S)

            // distinctBy keeps the first entry for each MAC, so a scale already listed stays and
            // the newly appended copy is dropped; for example, [A(mac1)] plus A'(mac1) stays [A].
            // The whole list value is then replaced rather than edited in place.
            val distinctList = currentList.distinctBy { it.macAddress }
            DevicesManager.getInstance(Application()).scanDevicesList.value = distinctList

            android.util.Log.d("SCALEHS2S", "iHealth device found: $mac")
        }
    }

    override fun onScanError(reason: String, latency: Long) {
        com.ellelor.communication.utils.Log.e("SCALEHS2S", reason)
    }

    override fun onScanFinish() {
        super.onScanFinish()
        com.ellelor.communication.utils.Log.i("SCALEHS2S", "Scan finish")
    }

    /**
     * Case-insensitive substring match, so "hs2s" matches too; a null type becomes empty and never
     * matches.
     */
    private fun isiHealthScaleHS2S(deviceType: String?): Boolean {
        val type = deviceType.orEmpty()
        return type.contains("HS2S", ignoreCase = true)
    }

    override fun onDeviceConnectionStateChange(mac: String?, deviceType: String?, status: Int, errorID: Int) {
        super.onDeviceConnectionStateChange(mac, deviceType, status, errorID)
        android.util.Log.i("SCALEHS2S", "Connection state change: MAC: $mac, Type: $deviceType, Status: $status, ErrorID: $errorID")
        updateDeviceManagerStatus(mac, status)
    }

    /**
     * Acts on the device of this type registered in DevicesManager, not necessarily on this
     * instance, and only when its MAC equals the event's MAC; events for other MACs are ignored.
     */
    private fun updateDeviceManagerStatus(macAddress: String?, status: Int) {
        val iHsdkDevice: IHealthScaleHS2S? = DevicesManager.getInstance(registerCallbacks.application).getDeviceByType(wearableDeviceType) as? IHealthScaleHS2S
        if (iHsdkDevice != null && iHsdkDevice.macAddress == macAddress) {

            // Status 1 maps to PairedConnected, 2 to a disconnected state, and 5 to
            // NotPairedNotConnected; any other code keeps the current status, which is still
            // written back below.
            val newConnectionStatus: ConnectionStatusEnum = when (status) {

                1 -> { // connected
                    android.util.Log.d("SCALEHS2S", "Device connected: MAC: $macAddress $status")
                    ConnectionStatusEnum.PairedConnected
                }

                2 -> { // disconnected
                    iHealthDevicesManager.getInstance().disconnectDevice(macAddress, "HS2S")
                    android.util.Log.d("SCALEHS2S", "Device disconnected: MAC: $macAddress")
                    // A device that never got past pairing goes back to NotScannedNotConnected;
                    // any other earlier status becomes PairedNotConnected, so PairedConnected
                    // followed by status 2 gives PairedNotConnected.
                    if (iHsdkDevice.connectionStatus.name == ConnectionStatusEnum.NotScannedNotConnected.name || iHsdkDevice.connectionStatus.name == ConnectionStatusEnum.NotPairedNotConnected.name) ConnectionStatusEnum.NotScannedNotConnected else ConnectionStatusEnum.PairedNotConnected
                }

                5 -> { // connection failed
                    android.util.Log.d("SCALEHS2S", "Device connection failed: MAC: $macAddress")
                    ConnectionStatusEnum.NotPairedNotConnected
                }

                else -> iHsdkDevice.connectionStatus
            }
            // The status is set on the registered object and also reported by MAC to
            // DevicesManager, so both records agree.
            iHsdkDevice.connectionStatus = newConnectionStatus
            DevicesManager.getInstance(registerCallbacks.application).updateConnectionStatus(iHsdkDevice.macAddress, newConnectionStatus)
        }
    }

    override fun onDeviceNotify(mac: String, deviceType: String, action: String, message: String?) {
        super.onDeviceNotify(mac, deviceType, action, message.orEmpty())
        // JSON and other exceptions are logged and swallowed, so a malformed message changes no
        // state; in the anonymous-data branch it also leaves syncCallback pending.
        try {
            when (action) {
                "battery_hs" -> {
                    val reportedBattery: Int?
                    if (message.isNullOrEmpty()) { Log.e("SCALEHS2S", "Empty battery message"); return }

                    val resultObj = JSONObject(message)
                    // getInt throws JSONException when "battery" is missing, which the handler
                    // below catches.
                    reportedBattery = resultObj.getInt("battery")

                    val iHsdkDevice: IHealthScaleHS2S? = DevicesManager.getInstance(registerCallbacks.application).getDeviceByType(wearableDeviceType) as? IHealthScaleHS2S
                    iHsdkDevice!!.battery = reportedBattery
                }
                "action_error" -> {
                    Log.e("SCALEHS2S", "Erro Na Balança $action")
                    // An error event completes any pending sync with failure and clears it.
                    syncCallback?.invoke(false, emptyList())
                    syncCallback = null
                }
                "action_anonymous_data" -> {
                    val results = JSONArray(message)
                    if (results.length() > 0) {
                        // Only the last array element is used, and its weight is kept as the
                        // reported string; with three stored readings, index 2 supplies the value.
                        val currentWeight = results.getJSONObject(results.length() - 1).getString("weight")
                        val iHsdkDevice = DevicesManager.getInstance(Application()).getListDevices().find { it.wearableDeviceType == wearableDeviceType }
                        // Both the group and the measurement must carry code "BODWEI"; if either
                        // is missing, nothing is written, but the update and callback still run.
                        iHsdkDevice?.healthGroupMeasurement?.find { it.code == "BODWEI" }?.healthMeasurement?.find { it.code == "BODWEI" }?.apply { value = currentWeight }
                        DevicesManager.getInstance(Application()).updateMeasurementValue(iHsdkDevice)
                        syncCallback?.invoke(true, iHsdkDevice?.healthGroupMeasurement.orEmpty())
                        Log.d("SCALEHS2S", "Balança Comm Valores ${currentWeight} ${iHsdkDevice?.healthGroupMeasurement?.find { it.code == "BODWEI" }?.healthMeasurement?.find { it.code == "BODWEI" }?.value}")
                    } else {
                        Log.d("SCALEHS2S", "Balança Sem Valores")
                        syncCallback?.invoke(false, emptyList())
                    }
                    // Cleared on both branches so a later data event, such as one from
                    // synchronizeOfflineData, cannot call the same callback again.
                    syncCallback = null
                }
                else -> {
                    Log.w("SCALEHS2S", "Unhandled action: $action")
                }
            }
        } catch (e: JSONException) {
            Log.e("SCALEHS2S", "JSON parsing error: ${e.message}")
            e.printStackTrace()
        } catch (e: Exception) {
            Log.e("SCALEHS2S", "Unexpected error during device notify handling: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Builds a multi-line summary of this instance's fields and only logs it; a null battery
     * prints as "Unknown".
     */
    override fun getInfoFromDevice() {
        Log.d("ScaleHS2S", "Getting device information.")
        val info = """
        Name: ${name}
        Model: ${model}
        Firmware Version: ${firmwareVersion}
        Battery Level: ${battery ?: "Unknown"}
        MAC Address: ${macAddress}
        Serial Number: ${serialNumber}
        Connection Status: ${connectionStatus}
    """.trimIndent()
        Log.d("ScaleHS2S", "Device Information: $info")
    }

    /**
     * Always returns null, so callers get no stored memory data from this scale.
     */
    override fun getMemoryData(): Any? {
        return null //Nothing
    }

    override fun uploadMemoryData() {
        //Nothing
    }

    override fun startLiveData() {
        //Nothing
    }

    override fun stopLiveData() {
        //Nothing
    }
}
