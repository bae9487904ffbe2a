/*
 * Adapts a Bluetooth body scale, driven through the QNBleApi SDK, to the app's IWearable contract.
 * The constructor loads display texts, seeds one "BODWEI" measurement group and registers the
 * SDK's discovery, connection and data listeners, so every later state change arrives through
 * those callbacks. Discovery stores the found device, its MAC and firmware, and publishes this
 * object as the only scan result; connecting and disconnecting act on that stored device.
 * Connection callbacks push status to DevicesManager keyed by macAddress, and live or stored
 * weights are written into the BODWEI measurement that DevicesManager holds for this device type.
 */
package com.example.apputente.common.devices.data.Choicemmed

import android.app.Application
import android.content.Context

import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.MeasurementEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.resources.ResourceManager
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.qn.device.constant.CheckStatus
import com.qn.device.listener.QNBleConnectionChangeListener
import com.qn.device.listener.QNBleDeviceDiscoveryListener
import com.qn.device.listener.QNScaleDataListener
import com.qn.device.out.QNBleApi
import com.qn.device.out.QNBleBroadcastDevice
import com.qn.device.out.QNBleDevice
import com.qn.device.out.QNBleKitchenDevice
import com.qn.device.out.QNScaleData
import com.qn.device.out.QNScaleStoreData

import java.util.Date

import pt.jalderel.spms.telemonitsns.R

class ChoicemmedScale(private val registerCallbacks: RegisterCallbacks, private val context: Context) :
    IWearable {

    private val resourceManager: ResourceManager
    /**
     * Set only by the discovery callback; while it is null, connectAndPairDevice and unpair do
     * nothing.
     */
    private var device: QNBleDevice? = null
    override var wearableDeviceType: WearableTypeEnum = WearableTypeEnum.SCALE_CHOICEMMED_CS20M
    override var id: String = ""
    override var battery: Int? = 0
    override var firmwareVersion: String = ""
    override var serialNumber: String = ""
    /**
     * Empty until a device is discovered; serialNumber copies it, and it is the key passed to
     * updateConnectionStatus.
     */
    override var macAddress: String = ""
    override var connectionStatus: ConnectionStatusEnum = ConnectionStatusEnum.NotScannedNotConnected
    override var name: String
    override var shortname: String
    override var model: String
    override val subtitle: String
    override var scanText: String
    override val notFoundText: String
    override var connectText: String
    override var guideDescription: String
    override val img: Int
    override var logo: Int? = R.drawable.choicemmed_scale
    override var connectErrorImg: Int? = R.drawable.choicemmed_scale_connect_error
    override var scanImg: Int? = R.drawable.choicemmed_scale
    override var notFoundImg: Int? = R.drawable.choicemmed_scale
    override var connectingImg: Int? = R.drawable.choicemmed_scale_connect
    override var connectSuccessImg: Int? = R.drawable.choicemmed_scale_connected
    /**
     * Filled in init with a single group, so the device offers exactly one measurement group.
     */
    override var healthGroupMeasurement: List<ManualGroupMeasurement>? = null
    override var measurementType: MeasurementEnum = MeasurementEnum.SPOT

    /**
     * Every SDK call goes through ?., so if this were null, scanning, connecting and listener
     * registration would be skipped without error.
     */
    private var mQNBleApi: QNBleApi? = null

    /**
     * resourceManager must exist before the getString calls, and mQNBleApi must be assigned before
     * the three listener setups, which would otherwise register nothing.
     */
    init {
        resourceManager = ResourceManager(registerCallbacks.application)

        this.name = resourceManager.getString(R.string.CHOICEMMEDSCALE)
        this.shortname = resourceManager.getString(R.string.Scale)
        this.model = resourceManager.getString(R.string.CHOICEMMEDSCALE)
        this.subtitle = resourceManager.getString(R.string.CHOICEMMEDSCALE_SUBTITLE)
        this.scanText = resourceManager.getString(R.string.CHOICEMMEDSCALE_SCANTEXT)
        this.notFoundText = resourceManager.getString(R.string.CHOICEMMEDSCALE_SCANTEXT)
        this.connectText = resourceManager.getString(R.string.CHOICEMMEDSCALE_CONNECTINGTEXT)
        this.guideDescription = resourceManager.getString(R.string.choicemmedScale_GuideDescription)
        this.img = R.drawable.choicemmed_scale

        mQNBleApi = QNBleApi.getInstance(context)

        initHealthMeasurement()
        setScanCallbacks()
        setConnectCallbacks()
        setDataCallback()

        logInfo("Choicemmed Scale initialized with device type: ${this.wearableDeviceType}")
    }

    /**
     * The "BODWEI" code created here is the one that updateCollectedData and
     * synchronizeOfflineData later search for in both the group and the measurement lists.
     */
    private fun initHealthMeasurement() {
        healthGroupMeasurement = listOf(
            MeasurementsHelper.addGroupHealthMeasurements("BODWEI", registerCallbacks.application)
        )
    }

    override fun syncData(onComplete: (Boolean, List<ManualGroupMeasurement>) -> Unit) {

    }

    override fun getInfoFromDevice() {
    }

    override fun navigateToInstructionsView() {
    }

    /**
     * Disconnects any earlier device and clears the shared scan list before discovery starts. The
     * returned macAddress is the value from a previous discovery, or empty, because new results
     * only arrive later through onDeviceDiscover.
     */
    override fun startScanningDevice(): String {
        unpair()
        DevicesManager.getInstance(Application()).scanDevicesList.value = listOf()
        logInfo("Choicemmed Scale system ble status  ${mQNBleApi?.curSystemBleState}")

        // A non-OK start code is only logged; no status changes and the caller is not told.
        mQNBleApi?.startBleDeviceDiscovery { code, message ->
            if (code != CheckStatus.OK.code) {
                logError("Choicemmed scale start scan error $message, code: $code")
            }
        }

        return macAddress
    }

    /**
     * Passing false leaves discovery running.
     */
    override fun stopScanningDevices(stop: Boolean) {
        if (stop) {
            mQNBleApi?.stopBleDeviceDiscovery { code, message ->
                logInfo("Choicemmed Scale Stop scan code: $code, message $message")
            }

        }
    }

    /**
     * Discovery is stopped first; the connection then proceeds only if a device was stored by a
     * previous scan.
     */
    override fun connectAndPairDevice() {
        stopScanningDevices(true)

        device?.let {
            // The user is built with empty strings, zero and the current date. A build error is
            // logged, but connectDevice is still called with whatever buildUser returned.
            val user = mQNBleApi?.buildUser("", 0, "", Date()) { code, message ->
                if (code != CheckStatus.OK.code) {
                    logError("Choicemmed Scale user build error $message")
                }
            }

            mQNBleApi?.connectDevice(it, user) { code, message ->
                if (code != CheckStatus.OK.code) {
                    logError("Choicemmed Scale connect error $message")
                }
            }
        }
    }

    /**
     * Only requests the disconnect; the stored device is kept, so a later connectAndPairDevice can
     * reuse it.
     */
    override fun unpair() {
        device?.let {
            mQNBleApi?.disconnectDevice(it) { code, message ->
                if (code != CheckStatus.OK.code) {
                    logError("Choicemmed Scale connect error $message")
                }
            }
        }
    }

    override fun startLiveData() {
    }

    override fun stopLiveData() {
    }

    override fun getBattery() {
    }

    /**
     * Clears the weight by setting it to an empty string on the entry found in DevicesManager.
     * Unlike updateCollectedData, it does not call updateMeasurementValue afterwards.
     */
    override fun synchronizeOfflineData() {
        val deviceMeasurement = DevicesManager.getInstance(Application()).listDevices.find { it.wearableDeviceType == wearableDeviceType }
        val groupMeasurement = deviceMeasurement?.healthGroupMeasurement?.find { it.code == "BODWEI" }
        val measurement = groupMeasurement!!.healthMeasurement.find { it.code == "BODWEI" }
        measurement!!.value = ""
    }

    /**
     * Writes into the instance registered in DevicesManager.listDevices, found by device type, and
     * not into this object's own list. Each lookup uses ?., so a missing entry changes nothing,
     * yet updateMeasurementValue is still called, possibly with null. For example, a weight of
     * 72.5 arrives here as "72.5".
     */
    private fun updateCollectedData(weight: String) {
        val deviceMeasurement = DevicesManager.getInstance(Application()).listDevices.find { it.wearableDeviceType == wearableDeviceType }
        val groupMeasurement = deviceMeasurement?.healthGroupMeasurement?.find { it.code == "BODWEI" }
        val measurement = groupMeasurement?.healthMeasurement?.find { it.code == "BODWEI" }
        measurement?.value = weight

        DevicesManager.getInstance(Application()).updateMeasurementValue(deviceMeasurement)
    }



    /***************************** CHOICEMMED CALLBACKS ********************************/

    private fun setScanCallbacks() {
        // Each discovery overwrites the device, MAC and firmware fields, so the last device
        // reported wins, and the scan list is replaced with a one-element list holding this
        // object.
        mQNBleApi?.setBleDeviceDiscoveryListener(object : QNBleDeviceDiscoveryListener {
            override fun onDeviceDiscover(device: QNBleDevice?) {
                macAddress = device?.mac ?: ""
                logInfo("Choicemmed Scale device discover, mac: $macAddress")
                serialNumber = macAddress
                // A null device or firmware value turns into the text "null" through toString.
                firmwareVersion = device?.firmwareVer.toString()
                this@ChoicemmedScale.device = device

                DevicesManager.getInstance(Application()).scanDevicesList.value = listOf(this@ChoicemmedScale)
            }

            override fun onStartScan() {
                logInfo("Choicemmed Scale start scan")
            }

            override fun onStopScan() {
                logInfo("Choicemmed Scale stop scan")
            }

            override fun onScanFail(code: Int) {
                logInfo("Choicemmed Scale scan fail, code: $code")
            }

            override fun onBroadcastDeviceDiscover(device: QNBleBroadcastDevice?) {
                logInfo("Choicemmed Scale broadcast device discover")
            }

            override fun onKitchenDeviceDiscover(device: QNBleKitchenDevice?) {
                logInfo("Choicemmed Scale kitchen device discover")
            }

        })
    }

    private fun setDataCallback() {
        // Live and stored readings both end in updateCollectedData; the other callbacks are left
        // empty, so intermediate weights from onGetUnsteadyWeight are not kept.
        mQNBleApi?.setDataListener(object: QNScaleDataListener {
            override fun onGetBatteryLevel(device: QNBleDevice?, batteryLevel: Int, isLowLevel: Boolean) {
                // Only the level is kept; the low-level flag is ignored.
                battery = batteryLevel
            }

            override fun onGetElectric(device: QNBleDevice?, electric: Int) {

            }

            override fun onGetBleVer(device: QNBleDevice?, bleVer: Int) {
            }

            override fun onScaleStateChange(device: QNBleDevice?, status: Int) {
            }

            override fun onGetUnsteadyWeight(device: QNBleDevice?, weight: Double) {
            }

            // Fires with a finished reading; if data is null, data?.weight.toString() yields the
            // text "null", and that text is what gets stored.
            override fun onGetScaleData(
                device: QNBleDevice?,
                data: QNScaleData?
            ) {
                logInfo("Choicemmed Scale data: ${data?.weight}")
                updateCollectedData(data?.weight.toString())
            }

            override fun onScaleEventChange(device: QNBleDevice?, scaleEvent: Int) {
            }

            override fun onGetStoredScale(
                device: QNBleDevice?,
                storedDataList: List<QNScaleStoreData>?
            ) {
                // Nothing is stored when the list is null or empty. Only the first stored record
                // is used; any others are dropped.
                val storedData = storedDataList?.firstOrNull() ?: return
                logInfo("Choicemmed Scale stored scale data: ${storedData?.weight}")
                updateCollectedData(storedData?.weight.toString())
            }

            override fun readSnComplete(device: QNBleDevice?, sn: String?) {
            }

            override fun onGetBarCode(mac: String?, barCode: String?) {
            }

            override fun onGetBarCodeFail(mac: String?) {
            }

            override fun onGetBarCodeGunState(mac: String?, isOpen: Boolean) {
            }

        })
    }

    private fun setConnectCallbacks() {
        // Connected, disconnected and connect-error events each set connectionStatus and report it
        // to DevicesManager under the current macAddress; connecting and disconnecting are only
        // logged.
        mQNBleApi?.setBleConnectionChangeListener(object : QNBleConnectionChangeListener {
            override fun onConnected(device: QNBleDevice?) {
                logInfo("Choicemmed Scale connected")
                // macAddress comes from the last discovery, so the status is reported under the
                // address of the device seen most recently.
                connectionStatus = ConnectionStatusEnum.PairedConnected
                DevicesManager.getInstance(registerCallbacks.application).updateConnectionStatus(macAddress, connectionStatus)
            }

            override fun onDisconnected(device: QNBleDevice?) {
                logInfo("Choicemmed Scale disconnected")
                connectionStatus = ConnectionStatusEnum.NotScannedNotConnected
                DevicesManager.getInstance(registerCallbacks.application).updateConnectionStatus(macAddress, connectionStatus)
            }

            override fun onConnecting(device: QNBleDevice?) {
                logInfo("Choicemmed Scale connecting")
            }

            override fun onDisconnecting(device: QNBleDevice?) {
                logInfo("Choicemmed Scale disconnecting")
            }

            override fun onServiceSearchComplete(device: QNBleDevice?) {
            }

            // A failed connection is reported with the same status as a disconnect, so
            // DevicesManager sees the device as not connected in both cases.
            override fun onConnectError(device: QNBleDevice?, code: Int) {
                logInfo("Choicemmed Scale connect error: $code")
                connectionStatus = ConnectionStatusEnum.NotScannedNotConnected
                DevicesManager.getInstance(registerCallbacks.application).updateConnectionStatus(macAddress, connectionStatus)
            }

            override fun onStartInteracting(device: QNBleDevice?) {
            }
        })
    }
}
