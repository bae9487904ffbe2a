/*
 * Connects a Bluetooth thermometer, reached through AHDevicePlugin, to the app's IWearable
 * interface. Construction builds a single BODYTEMP measurement group and creates the scan and sync
 * listeners. startScanningDevice runs a search with the scan listener. That listener records the
 * found device's details and publishes this object as the only scan result. connectAndPairDevice
 * then starts auto-connect with the sync listener, which reports connection state to
 * DevicesManager. Each temperature reading is written both into this object's measurement and into
 * the matching DevicesManager entry, so the manager must already list a device of this type.
 */
package com.example.apputente.common.devices.data.Choicemmed

import android.app.Application
import android.content.Context

import com.pridevan.plugin.ble.AHDevicePlugin
import com.pridevan.plugin.ble.OnSearchingListener
import com.pridevan.plugin.ble.OnSyncingListener
import com.pridevan.plugin.ble.data.BTConnectState
import com.pridevan.plugin.ble.data.BTDeviceInfo
import com.pridevan.plugin.ble.data.BTDeviceType
import com.pridevan.plugin.ble.data.BTManagerStatus
import com.pridevan.plugin.ble.data.BTScanFilter
import com.pridevan.plugin.ble.data.IDeviceData
import com.pridevan.plugin.ble.data.temp.AHTempData
import com.pridevan.plugin.ble.data.temp.AHTempErrorData
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.configuration.extensions.logWarning
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.MeasurementEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.resources.ResourceManager
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement

import pt.jalderel.spms.telemonitsns.R

/**
 * A scan must find a device before connectAndPairDevice does anything, because it returns early
 * while device is null.
 */
class ChoicemmedThermometer(
    private val registerCallbacks: RegisterCallbacks,
    private val context: Context
) : IWearable {

    override var wearableDeviceType: WearableTypeEnum =
        WearableTypeEnum.THERMOMETER_CHOICEMMED_AOJ20A
    private val resourceManager: ResourceManager = ResourceManager(registerCallbacks.getApplication<Application>())

    /**
     * Both listeners are null until init builds them, so they must stay created before any search
     * or connect call passes them to the plugin.
     */
    private var listener: OnSearchingListener? = null
    private var dataListener: OnSyncingListener? = null

    /**
     * Empty until a scan result arrives, then set to the discovered MAC address, as is
     * serialNumber.
     */
    override var id: String = ""
    override var battery: Int? = 0
    override var firmwareVersion: String = ""
    override var serialNumber: String = ""
    override var macAddress: String = ""
    override var connectionStatus: ConnectionStatusEnum =
        ConnectionStatusEnum.NotScannedNotConnected
    override var name: String =
        resourceManager.getString(R.string.CHOICEMMEDTHERMOMETER)
    override var shortname: String =
        resourceManager.getString(R.string.CHOICEMMEDTHERMOMETER_SHORTNAME)
    override var model: String =
        resourceManager.getString(R.string.CHOICEMMEDTHERMOMETER_MODEL)
    override val subtitle: String =
        resourceManager.getString(R.string.CHOICEMMEDTHERMOMETER_SUBTITLE)
    override var scanText: String =
        resourceManager.getString(R.string.CHOICEMMEDTHERMOMETER_SCANTEXT)
    override val notFoundText: String =
        resourceManager.getString(R.string.CHOICEMMEDTHERMOMETER_SCANTEXT)
    override var connectText: String =
        resourceManager.getString(R.string.CHOICEMMEDTHERMOMETER_CONNECTINGTEXT)
    override var guideDescription: String =
        resourceManager.getString(R.string.choicemmedThermometer_GuideDescription)
    override val img: Int = R.drawable.choicemmed_thermometer
    override var logo: Int? = R.drawable.choicemmed_thermometer
    override var connectErrorImg: Int? = R.drawable.choicemmed_thermometer_connect_error
    override var scanImg: Int? = R.drawable.choicemmed_thermometer_scan
    override var notFoundImg: Int? = R.drawable.choicemmed_thermometer_connect_error
    override var connectingImg: Int? = R.drawable.choicemmed_thermometer_scan
    override var connectSuccessImg: Int? = R.drawable.choicemmed_thermometer_connected

    /**
     * Filled in init with one group holding the BODYTEMP reading that updateCollectedData
     * overwrites.
     */
    override var healthGroupMeasurement: List<ManualGroupMeasurement>? = null
    override var measurementType: MeasurementEnum = MeasurementEnum.SPOT

    /**
     * Set only by the scan listener and read by connectAndPairDevice to decide whether to connect.
     */
    private var device: BTDeviceInfo? = null

    /**
     * initHealthMeasurement must run first so that the listeners can write readings into an
     * existing group.
     */
    init {
        initHealthMeasurement()
        setScanCallbacks()
        setDataCallback()
        logInfo("Choicemmed Scale initialized with device type: $wearableDeviceType")
    }

    private fun initHealthMeasurement() {
        healthGroupMeasurement = listOf(
            MeasurementsHelper.addGroupHealthMeasurements(
                "BODYTEMP",
                registerCallbacks.getApplication<Application>()
            )
        )
    }

    /**
     * The search is asynchronous, so the returned macAddress is whatever an earlier discovery
     * stored, or empty if nothing was found yet.
     */
    override fun startScanningDevice(): String {
        // Clears earlier results so that the list shows only what this search finds.
        DevicesManager.getInstance(Application()).scanDevicesList.value = listOf()
        val managerStatus = AHDevicePlugin.getInstance().managerStatus
        // A search starts only when the plugin manager is Free. In any other status it is logged
        // and nothing starts.
        if (managerStatus == BTManagerStatus.Free) {
            val list: MutableList<BTDeviceType> = mutableListOf()
            list.add(BTDeviceType.Thermometer)
            val btScanFilter =
                BTScanFilter(list)
            AHDevicePlugin.getInstance().searchDevice(btScanFilter, listener)
        } else logWarning("Choicemmed Thermometer manager not free: $managerStatus")
        return macAddress
    }

    override fun stopScanningDevices(stop: Boolean) {
        if (stop)
            AHDevicePlugin.getInstance().stopSearch()
    }

    /**
     * Stops any running search first, even when no device has been found.
     */
    override fun connectAndPairDevice() {
        stopScanningDevices(true)
        logInfo("adding device init $device")
        if (device == null)
            return
        logInfo("adding device $device")
        // Only the sync listener is passed here. The discovered device was given to the plugin
        // earlier with addDevice in the scan listener.
        AHDevicePlugin.getInstance().startAutoConnect(dataListener)
    }

    override fun navigateToInstructionsView() {}

    override fun getInfoFromDevice() {}

    override fun unpair() {
        AHDevicePlugin.getInstance().stopAutoConnect()
    }

    /**
     * Clears the stored BODYTEMP value on the manager's entry for this device type. A missing
     * entry, group or measurement ends in a NullPointerException from the non-null assertions.
     */
    override fun synchronizeOfflineData() {
        val measurement = DevicesManager.getInstance(Application()).listDevices.find {
            it.wearableDeviceType == this.wearableDeviceType
        }?.healthGroupMeasurement?.find { it.code == "BODYTEMP" }

        measurement!!.healthMeasurement!!.find {
            it.code == "BODYTEMP"
        }!!.value = ""
    }

    override fun syncData(onComplete: (Boolean, List<ManualGroupMeasurement>) -> Unit) {}

    override fun startLiveData() {}

    override fun stopLiveData() {}

    override fun getBattery() {}

    // Stores the reading locally and in the registered device entry, then notifies the manager
    private fun updateCollectedData(temp: String) {
        // Safe calls skip the local update quietly if the group or measurement is missing.
        healthGroupMeasurement?.find { it.code == "BODYTEMP" }?.healthMeasurement?.find {
            it.code == "BODYTEMP"
        }?.value = temp


        // Unlike the local update, this path asserts that the manager holds an entry of this
        // device type with a BODYTEMP group and measurement, and throws otherwise.
        DevicesManager.getInstance(Application())
            .listDevices.find { this.wearableDeviceType == it.wearableDeviceType }!!
            .let {
                it.healthGroupMeasurement!!.find { it.code == "BODYTEMP" }!!.healthMeasurement!!.find { it.code == "BODYTEMP" }!!.value =
                    temp
                // Passes the whole updated entry so that the manager can propagate the new value.
                DevicesManager.getInstance(Application()).updateMeasurementValue(it)
            }
    }

    private fun setScanCallbacks() {
        listener = object : OnSearchingListener() {
            // Null results and devices whose type is not Thermometer are ignored.
            override fun onSearchResults(device: BTDeviceInfo?) {
                if (device != null) {
                    if (device.deviceType == BTDeviceType.Thermometer.value) {
                        AHDevicePlugin.getInstance().addDevice(device)
                        // A null MAC becomes an empty string, which then also becomes id and
                        // serialNumber.
                        macAddress = device.macAddress ?: ""
                        id = macAddress
                        logInfo("Choicemmed thermometer discover, mac: $macAddress")
                        serialNumber = macAddress
                        // toString on a null firmware version stores the text "null".
                        firmwareVersion = device.firmwareVersion.toString()
                        battery = device.battery
                        this@ChoicemmedThermometer.device = device
                        // Replaces the scan list with just this object, so a later discovery
                        // overwrites the earlier one.
                        DevicesManager.getInstance(Application()).scanDevicesList.value =
                            listOf(this@ChoicemmedThermometer)
                    }
                }
            }
        }
    }

    private fun setDataCallback() {
        dataListener = object : OnSyncingListener() {
            override fun onStateChanged(broadcastId: String?, state: BTConnectState?) {
                super.onStateChanged(broadcastId, state)
                // Only ConnectSuccess and GattConnected count as connected. Every other state,
                // including null, maps to PairedNotConnected.
                connectionStatus = when (state) {
                    BTConnectState.ConnectSuccess -> ConnectionStatusEnum.PairedConnected
                    BTConnectState.GattConnected -> ConnectionStatusEnum.PairedConnected
                    else -> ConnectionStatusEnum.PairedNotConnected
                }
                logInfo("Choicemmed thermometer status: $connectionStatus")
                // Reports under the MAC stored at discovery, not under the broadcastId passed to
                // this callback.
                DevicesManager.getInstance(registerCallbacks.getApplication<Application>())
                    .updateConnectionStatus(macAddress, connectionStatus)
            }

            override fun onDeviceDataUpdate(mac: String?, data: IDeviceData?) {
                super.onDeviceDataUpdate(mac, data)
                logInfo("thermometer data: $data")
                // Only temperature and temperature-error data are handled. Any other data type is
                // only logged above.
                when (data) {
                    is AHTempData -> {
                        // The reading is stored as text produced by toString on the plugin's temp
                        // value.
                        this@ChoicemmedThermometer.updateCollectedData(data.temp.toString())
                    }
                    is AHTempErrorData -> logError("Error getting choicemmed thermometer data. Code: ${data.code}, num: ${data.num}")
                }
            }
        }
    }

}
