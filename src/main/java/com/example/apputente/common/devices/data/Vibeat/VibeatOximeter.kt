/*
 * Adapts a Lepu BLE pulse oximeter (model ids 85 and 86) to the app's IWearable contract.
 * Construction builds heart-rate and SpO2 measurement groups and registers LiveEventBus observers.
 * The interface-init event starts a filtered scan. A found event for a supported model stores the
 * BluetoothDevice and model and publishes this object as the only scan result.
 * connectAndPairDevice connects with those stored values, so it only acts after such an event.
 * Real-time parameter events keep the latest readings, each working-status event commits the last
 * pulse and SpO2 to the DevicesManager entry, and BLE state callbacks update the connection
 * status.
 */
package com.example.apputente.common.devices.data.Vibeat

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.MeasurementEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.resources.ResourceManager
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lepu.blepro.event.InterfaceEvent
import com.lepu.blepro.ext.BleServiceHelper
import com.lepu.blepro.ext.pc60fw.RtParam
import com.lepu.blepro.ext.pc60fw.WorkingStatus
import com.lepu.blepro.objs.Bluetooth
import com.lepu.blepro.observer.BIOL
import com.lepu.blepro.observer.BleChangeObserver
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * One instance holds the connection state that the event-bus observers, the connect calls and the
 * BLE state callback all read and write. Readings are written to the DevicesManager entry whose
 * wearableDeviceType matches, not to this instance's own fields.
 */
class VibeatOximeter(
    private val registerCallbacks: RegisterCallbacks,
    private val context: Context,
    private val lifecycleOwner: LifecycleOwner?
) : BleChangeObserver, IWearable {

    /**
     * Set only by the device-found observer. Until then, connectAndPairDevice does nothing and
     * unpair returns early.
     */
    private var device: BluetoothDevice? = null
    override var wearableDeviceType: WearableTypeEnum = WearableTypeEnum.OXIMETER_VIBEAT_PF10AW
    override var id: String = ""
    override var battery: Int? = 0
    override var firmwareVersion: String = ""
    override var serialNumber: String = ""
    override var macAddress: String = ""
    /**
     * Changed only in onBleStateChanged, which also pushes the new value to DevicesManager under
     * macAddress.
     */
    override var connectionStatus: ConnectionStatusEnum = ConnectionStatusEnum.NotScannedNotConnected
    /**
     * Filled in init with two groups, HEARTRATE then PEROXYSAT; the lookups below depend on those
     * codes.
     */
    override var healthGroupMeasurement: List<ManualGroupMeasurement>? = null

    /**
     * Must be declared before the string properties, because Kotlin runs property initializers in
     * declaration order and they read it.
     */
    private val resourceManager = ResourceManager(registerCallbacks.application)
    override var name: String = resourceManager.getString(R.string.VIBEATOXIMETER)
    override var shortname: String = resourceManager.getString(R.string.VIBEATOXIMETER_SHORT)
    override var model: String = resourceManager.getString(R.string.VIBEATOXIMETER_MODEL)
    override val subtitle: String = resourceManager.getString(R.string.VIBEATOXIMETER_SUBTITLE)
    override var scanText: String = resourceManager.getString(R.string.VIBEATOXIMETER_SCANTEXT)
    override val notFoundText: String = resourceManager.getString(R.string.VIBEATOXIMETER_NOTFOUNDTEXT)
    override var connectText: String= resourceManager.getString(R.string.VIBEATOXIMETER_CONNECTINGTEXT)
    override var guideDescription: String = resourceManager.getString(R.string.vibeatOximeter_GuideDescription)
    override val img: Int = R.drawable.vibeat_oximeter
    override var logo: Int? = R.drawable.vibeat_oximeter
    override var connectErrorImg: Int? = R.drawable.vibeat_oximeter_connect_error
    override var scanImg: Int? = R.drawable.vibeat_oximeter_search
    override var notFoundImg: Int? = R.drawable.vibeat_oximeter_connect_error
    override var connectingImg: Int? = R.drawable.vibeat_oximeter_connect
    override var connectSuccessImg: Int? = R.drawable.vibeat_oximeter_connected
    override var measurementType: MeasurementEnum = MeasurementEnum.SPOT

    /**
     * Set together with device by the found observer and passed to setInterfaces and connect.
     */
    private var currentModel: Int? = null
    // Supported Lepu model ids
    private val models = intArrayOf(85, 86)

    init {
        initHealthMeasurement()
        initEventBus()
        Log.d("Oxímetro Vibeat PF-10AW", "Oxímetro Vibeat PF-10AW initialized with device type: ${this.wearableDeviceType}")
    }

    private fun initHealthMeasurement() {
        // Each lookup elsewhere finds a group by code and then a measurement with the same code
        // inside it, so each group is expected to contain a measurement sharing its code.
        healthGroupMeasurement =
            listOf(
                MeasurementsHelper.addGroupHealthMeasurements("HEARTRATE", registerCallbacks.application),
                MeasurementsHelper.addGroupHealthMeasurements("PEROXYSAT",registerCallbacks.application)

            )
    }

    /**
     * Starts scanning for Vibeat oximeter devices using the BLE service helper.
     */
    override fun startScanningDevice(): String{
        // Drops any existing connection before a new scan; this is a no-op if no device has been
        // found yet.
        unpair()
        // Clears stale results; the found observer repopulates the list with this object once a
        // supported model is seen.
        DevicesManager.getInstance(registerCallbacks.application).scanDevicesList.value = emptyList()
        // Unlike the interface-init observer, this scan passes no model filter, so unsupported
        // devices are dropped later by the models check in the found observer.
        BleServiceHelper.getBleServiceHelper().startScan()
        // Returns the MAC from the last found event, or "" if none has arrived yet.
        return macAddress
    }

    /**
     * Stops scanning for Vibeat oximeter devices.
     * @param stop Boolean indicating whether to stop scanning (true) or not (false).
     */
    override fun stopScanningDevices(stop: Boolean) {
        // Passing false leaves the scan running.
        if (stop) {
            BleServiceHelper.getBleServiceHelper().stopScan()
            Log.d("Oxímetro Vibeat PF-10AW", "Oxímetro Vibeat PF-10AW stop scan")
        }
    }

    /**
     * Connects and pairs with a found Vibeat oximeter device.
     * Sets up the BLE interface with the device's BluetoothDevice and model.
     */
    override fun connectAndPairDevice() {
        stopScanningDevices(true)
        val device = this.device
        val modelInt = currentModel
        // If no supported device has been found, the call returns without connecting or reporting
        // anything.
        if (device != null && modelInt != null) {
            BleServiceHelper.getBleServiceHelper().setInterfaces(modelInt)
            // Registers this object, with the supported model ids, as the BLE state observer so
            // that onBleStateChanged receives connection changes. This is skipped when no
            // lifecycleOwner was given.
            lifecycleOwner?.lifecycle?.addObserver(BIOL(this, models))
            BleServiceHelper.getBleServiceHelper().connect(context, modelInt, device)
        }
    }
    /**
     * Unpairs the currently connected Vibeat oximeter device.
     */
    override fun unpair() {
        if (device == null) return
        BleServiceHelper.getBleServiceHelper().disconnect(false)

    }
    /**
     * Only logs; battery is never updated from the device here.
     */
    override fun getBattery() {
        Log.d("Oxímetro Vibeat PF-10AW", "Oxímetro Vibeat PF-10AW Requested battery level for device with MAC: $macAddress")
    }
    /**
     * No-op, as is stopLiveData.
     */
    override fun startLiveData() {

    }
    override fun stopLiveData() {

    }

    override fun syncData(onComplete: (
        isDataAvailable: Boolean,
        newGroupMeasurements: List<ManualGroupMeasurement>
    ) -> Unit) {

    }

    override fun navigateToInstructionsView() {

    }
    /**
     * Resets both readings on the DevicesManager entry so that the next working-status event can
     * commit again. The !! operators throw if that entry or either group or measurement is
     * missing.
     */
    override fun synchronizeOfflineData() {
        val wearable = DevicesManager.getInstance(registerCallbacks.application).listDevices.find {
            it.wearableDeviceType == wearableDeviceType
        }
        wearable?.healthGroupMeasurement?.find { measurements ->
            measurements.code == "HEARTRATE"
        }!!.healthMeasurement?.find { measurement ->
            measurement.code == "HEARTRATE"
        }!!.value = ""
        wearable?.healthGroupMeasurement?.find { measurements ->
            measurements.code == "PEROXYSAT"
        }!!.healthMeasurement?.find { measurement ->
            measurement.code == "PEROXYSAT"
        }!!.value = ""
    }

    /**
     * Only logs current field values; a null battery is printed as "Unknown".
     */
    override fun getInfoFromDevice() {
        Log.d("Oxímetro Vibeat PF-10AW", "Oxímetro Vibeat PF-10AW Getting device information.")
        val deviceName = name
        val deviceModel = model
        val firmware = firmwareVersion
        val battery = battery ?: "Unknown"
        val macAddress = macAddress
        val serialNumber = serialNumber
        val connectionStatus = connectionStatus

        Log.d(
            "Oxímetro Vibeat PF-10AW",
            "Oxímetro Vibeat PF-10AW Device Information: " + """
            Name: $deviceName
            Model: $deviceModel
            Firmware Version: $firmware
            Battery Level: $battery
            MAC Address: $macAddress
            Serial Number: $serialNumber
            Connection Status: $connectionStatus
        """.trimIndent()
        )
    }


    // Últimas leituras recebidas
    private var lastSpo2: Int? = null
    /**
     * The last* fields are overwritten by every rt.param event and are not reset after a commit,
     * so a later status event with no new data re-commits the previous values.
     */
    private var lastPr: Int? = null
    private var lastPi: Float? = null

    /**
     * Atualiza os dados coletados na lista de medições da Vibeat.
     * Só atualiza se o valor atual ainda estiver vazio.
     */
    private fun updateCollectedData(heartRate: String, oxygenSaturation: String) {
        // The launch returns at once and the write happens on an IO thread, so callers never wait
        // for the three-second delay.
        Log.d("Oxímetro Vibeat PF-10AW", "Oxímetro Vibeat PF-10AW updateCollectedData heartRate= $heartRate, peroxySat= $oxygenSaturation")
        CoroutineScope(Dispatchers.IO).launch {
            val device = DevicesManager.getInstance(registerCallbacks.application).listDevices.find {
                it.wearableDeviceType == wearableDeviceType
            }
            val healthGroupMeasurements = device?.healthGroupMeasurement
            // Both searches match either code, so each returns the first match in list order. With
            // the HEARTRATE-first list built in init, the gate below checks only the heart-rate
            // value.
            val healthMeasurement = healthGroupMeasurements?.find {
                it.code == "HEARTRATE" || it.code == "PEROXYSAT"
            }!!.healthMeasurement?.find {
                it.code == "HEARTRATE" || it.code == "PEROXYSAT"
            }!!
            // update the value of heart rate
            if (healthMeasurement.value.isNullOrEmpty()) {
                device?.healthGroupMeasurement?.find { measurements -> measurements.code == "HEARTRATE" }!!
                    .healthMeasurement?.find { measurement -> measurement.code == "HEARTRATE" }!!.value =
                    heartRate
                // update the value of oxygen saturation
                device?.healthGroupMeasurement?.find { measurements -> measurements.code == "PEROXYSAT" }!!
                    .healthMeasurement?.find { measurement -> measurement.code == "PEROXYSAT" }!!.value =
                    oxygenSaturation
                // The DevicesManager refresh happens only after this pause, once both values have
                // been written.
                delay(3.seconds)
                DevicesManager.getInstance(registerCallbacks.application).updateMeasurementValue(device!!)
            }
        }
    }
    /**
     * Limpa os valores atuais de frequência cardíaca e saturação de oxigênio na lista de medições da Vibeat.
     */
    private fun cleanValues() {
        // Performs the same lookup and reset as synchronizeOfflineData, with the same exceptions
        // when an entry is missing.
        val wearable = DevicesManager.getInstance(registerCallbacks.application).listDevices.find {
            it.wearableDeviceType == wearableDeviceType
        }
        wearable?.healthGroupMeasurement?.find { it.code == "HEARTRATE" }!!.healthMeasurement?.find { it.code == "HEARTRATE" }!!.value = ""
        wearable?.healthGroupMeasurement?.find { it.code == "PEROXYSAT" }!!.healthMeasurement?.find { it.code == "PEROXYSAT" }!!.value = ""
    }

    // BleServiceHelper Configs
    /**
     * Initializes LiveEventBus listeners for BLE events.
     * Handles BLE service state changes, device discovery, and sensor data.
     */
    private fun initEventBus() {
        // Fires once the Lepu service interface is ready and starts a scan restricted to the
        // supported model ids.
        LiveEventBus.get<Boolean>("com.lepu.ble.service.interface.init").observeForever {
            Log.d("Oxímetro Vibeat PF-10AW", "Oxímetro Vibeat PF-10AW BLE Service connected and interface initialized, starting scan.")
            BleServiceHelper.getBleServiceHelper().startScan(models)
        }
        LiveEventBus.get<Bluetooth>("com.lepu.ble.device.found").observeForever { bleDevice ->
            val device = bleDevice.device
            val model = bleDevice.model
            val macAddr = bleDevice.macAddr
            val address = bleDevice.device?.address
            val name = bleDevice.name
            Log.d("Oxímetro Vibeat PF-10AW", "Oxímetro Vibeat PF-10AW EventDeviceFound bleDevice= ${bleDevice.toString()}")
            // Events from other models are logged and ignored, leaving the stored device and scan
            // list unchanged.
            if (models.contains(model)) {
                Log.d("Oxímetro Vibeat PF-10AW", "Oxímetro Vibeat PF-10AW Device found: $name ($macAddr) model=$model")
                // macAddress comes from the event's macAddr, while serialNumber takes the
                // BluetoothDevice address; a missing value becomes "".
                this.macAddress = macAddr ?: ""
                this.serialNumber = address ?: ""
                this.device = device
                this.currentModel = model
                // Replaces the whole scan list, so only the most recently found supported device
                // is offered.
                DevicesManager.getInstance(registerCallbacks.application).scanDevicesList.value = listOf(this)
            }
        }
        LiveEventBus.get<InterfaceEvent>("com.lepu.ble.pc60fw.rt.param").observeForever { event ->
            val rtData = event.data as RtParam
            Log.d("Oxímetro Vibeat PF-10AW", "Oxímetro Vibeat PF-10AW RtParam spo2: ${rtData.spo2}, pr: ${rtData.pr}, pi: ${rtData.pi}")
            this.lastSpo2 = rtData.spo2
            this.lastPr = rtData.pr
            this.lastPi = rtData.pi
        }
        // The pc60fw and pf10aw1 topics are handled identically, so either protocol variant feeds
        // the same last* fields and the same commit.
        LiveEventBus.get<InterfaceEvent>("com.lepu.ble.pc60fw.working.status").observeForever { event ->
            val status = event.data as WorkingStatus
            // Logged for every status event; the status content is not checked before committing.
            Log.d("Oxímetro Vibeat PF-10AW", "✅ Medição concluída")
            // A working-status event commits whatever readings arrived last. Pulse rate goes in as
            // heartRate and SpO2 as oxygenSaturation. If no RtParam came before, both are empty strings.
            updateCollectedData(lastPr?.toString() ?: "", lastSpo2?.toString() ?: "")
            Log.d("Oxímetro Vibeat PF-10AW", "Oxímetro Vibeat PF-10AW Working Status: $status")
        }
        LiveEventBus.get<InterfaceEvent>("com.lepu.ble.pf10aw1.rt.param").observeForever { event ->
            val rtData = event.data as RtParam
            Log.d("Oxímetro Vibeat PF-10AW", "Oxímetro Vibeat PF-10AW RtParam spo2: ${rtData.spo2}, pr: ${rtData.pr}, pi: ${rtData.pi}")
            this.lastSpo2 = rtData.spo2
            this.lastPr = rtData.pr
            this.lastPi = rtData.pi
        }
        LiveEventBus.get<InterfaceEvent>("com.lepu.ble.pf10aw1.working.status").observeForever { event ->
            val status = event.data as WorkingStatus
            Log.d("Oxímetro Vibeat PF-10AW", "✅ Medição concluída")
            updateCollectedData(lastPr?.toString() ?: "", lastSpo2?.toString() ?: "")
            Log.d("Oxímetro Vibeat PF-10AW", "Oxímetro Vibeat PF-10AW Working Status: $status")
        }

    }

    /**
     * Handles BLE state changes for the device.
     * Updates the wearable's connection status in the DevicesManager.
     *
     * @param model The model of the BLE device.
     * @param state The BLE state (e.g., connected, disconnected).
     */
    override fun onBleStateChanged(model: Int, state: Int) {
        Log.d("Oxímetro Vibeat PF-10AW", "onBleStateChanged model $model, state: $state")
        // Only state 1 counts as connected. Every other value, including any intermediate state,
        // is reported as NotScannedNotConnected.
        if (state == 1) {
            Log.d("Oxímetro Vibeat PF-10AW", "onBleStateChanged: Device connected.")
            connectionStatus = ConnectionStatusEnum.PairedConnected
            DevicesManager.getInstance(registerCallbacks.application).updateConnectionStatus(macAddress, connectionStatus)
        } else {
            Log.d("Oxímetro Vibeat PF-10AW", "onBleStateChanged: Device disconnected.")
            connectionStatus = ConnectionStatusEnum.NotScannedNotConnected
            DevicesManager.getInstance(registerCallbacks.application).updateConnectionStatus(macAddress, connectionStatus)

        }
    }
}
