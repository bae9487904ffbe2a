/*
 * Adapts a FORA blood-pressure meter to the IWearable contract. It fills the device card's texts
 * and images from resources, and at construction it sets up BLE scanning and a library Bluetooth
 * connection; it then drives connect, unpair and the read-out of a stored record. The connection
 * object is shared through FORATensiometerConnectionManager, the active meter is read from
 * FORATensiometerMeterManager, and scan results and device status go through DevicesManager.
 * connectAndPairDevice and unpair look the device up by macAddress, so it must hold the meter's
 * address before they run.
 */
package com.example.apputente.common.devices.data.Fora

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.util.Log
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.MeasurementEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.FORATensiometerConnectionManager
import com.example.apputente.common.devices.manager.FORATensiometerMeterManager
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.resources.ResourceManager
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.velveria.pclinklibrary.android.bluetooth.util.BluetoothUtil
import com.velveria.pclinklibrary.connection.AndroidBluetoothConnection
import com.velveria.pclinklibrary.connection.util.ConnectionManager
import com.velveria.pclinklibrary.constant.PCLinkLibraryEnum
import com.velveria.pclinklibrary.exceptions.CommunicationTimeoutException
import com.velveria.pclinklibrary.exceptions.ExceedRetryTimesException
import com.velveria.pclinklibrary.exceptions.NotConnectSerialPortException
import com.velveria.pclinklibrary.exceptions.NotSupportMeterException
import com.velveria.pclinklibrary.meter.AbstractMeter
import com.velveria.pclinklibrary.meter.record.BloodPressureRecord
import com.velveria.pclinklibrary.util.BleUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R
import kotlin.time.Duration.Companion.seconds

/**
 * callback supplies the scan, connection and connected listeners; registerCallbacks supplies the
 * Application used for resources and measurement groups; context is passed only to LeConnect.
 */
class FORATensiometerP30Plus(
    private val callback: FORATensiometerP30PlusCallback,
    private val registerCallbacks: RegisterCallbacks,
    private val context: Context
) : IWearable {
    /**
     * All resource-based string fields below are read once, when the object is built.
     */
    private val resourceManager = ResourceManager(registerCallbacks.getApplication())


    private val bluetoothAdapter: BluetoothAdapter = BluetoothUtil.getBluetoothAdapter()
    /**
     * Scan results are delivered through the listener built by callback.bleUtilsCallBack, not
     * through methods of this class.
     */
    private val bleUtils = BleUtils(bluetoothAdapter, callback.bleUtilsCallBack(callback, registerCallbacks))



    override var wearableDeviceType: WearableTypeEnum = WearableTypeEnum.FORATENSIOMETER
    override var firmwareVersion: String = ""
    override var name: String = resourceManager.getString(R.string.FORATENSIOMETER)
    override var shortname: String = resourceManager.getString(R.string.Tensiometer)

    override var model: String = resourceManager.getString(R.string.FORATENSIOMETER)
    override var subtitle: String = resourceManager.getString(R.string.FORATENSIOMETER_SUBTITLE)
    override var img: Int = R.drawable.ic_fora_tensiometer_p30
    override var logo: Int? = R.drawable.ic_fora_tensiometer_found
    override var id: String = ""
    override var serialNumber: String = ""
    override var macAddress: String = ""
    /**
     * Starts at 0 rather than null, so getInfoFromDevice reports 0 and not "Unknown" until
     * something assigns it.
     */
    override var battery: Int? = 0

    /**
     * connectAndPairDevice moves the registered instance to NotPairedNotConnected when no meter
     * appears within its wait.
     */
    override var connectionStatus: ConnectionStatusEnum =
        ConnectionStatusEnum.NotScannedNotConnected

    override var scanText: String =
        resourceManager.getString(R.string.FORATENSIOMETER_SCANTEXT)
    override var scanImg: Int? = R.drawable.ic_fora_tensiometer_scan
    override var notFoundImg: Int? = R.drawable.ic_fora_tensiometer_notfound
    override val notFoundText: String? =
        resourceManager.getString(R.string.FORATENSIOMETER_SCANTEXT)
    override var connectingImg: Int? = R.drawable.ic_fora_tensiometer_connecting
    override var connectSuccessImg: Int? = R.drawable.ic_fora_tensiometer_correct
    override var connectText: String =
        resourceManager.getString(R.string.FORATENSIOMETER_CONNECTINGTEXT)
    override var connectErrorImg: Int? = R.drawable.ic_fora_tensiometer_error
    override var guideDescription: String =
        resourceManager.getString(R.string.foraTensiometer_GuideDescription)
    override var measurementType: MeasurementEnum= MeasurementEnum.SPOT
    override var healthGroupMeasurement: List<ManualGroupMeasurement>? = null
    /**
     * Non-null once init has run, which the `!!` in init and in connectAndPairDevice rely on.
     */
    private var mConnection: AndroidBluetoothConnection? = null
//Inicialização
    init {
        initHealthMeasurement()
        bleUtils.initScanner()
        mConnection= ConnectionManager.createAndroidBluetoothConnection(callback.mBTConnectionCallBack())
        FORATensiometerConnectionManager.updateMConnection(mConnection!!)
        logInfo("ForaTensiometerP30Plus initialized with device type: $wearableDeviceType")
    }
    /**
     * Builds the BLOPRE and HEARTRATE groups; synchronizeOfflineData later looks up these codes
     * and the sub-codes SYSBLOPRE, DIABLOPRE and HEARTRATE inside them.
     */
    private fun initHealthMeasurement() {
        healthGroupMeasurement = listOf(
            MeasurementsHelper.addGroupHealthMeasurements("BLOPRE",registerCallbacks.getApplication()),
            MeasurementsHelper.addGroupHealthMeasurements("HEARTRATE",registerCallbacks.getApplication())

        )
    }


    /**
     * Clears the shared scan list first, so devices from an earlier scan do not stay listed. The
     * returned macAddress is whatever was set before the scan, an empty string on a fresh
     * instance.
     */
    override fun startScanningDevice(): String {

        val deviceManager = DevicesManager.getInstance(Application())

        deviceManager.scanDevicesList.value = emptyList()

        bleUtils.scanLeDevice(true)
        logInfo("Iniciando a busca por dispositivos FORA...")
        return this.macAddress
    }


    /**
     * Passing false does nothing; scanning only stops when stop is true.
     */
    override fun stopScanningDevices(stop: Boolean) {
        if (stop) {
            bleUtils.scanLeDevice(false)
            logInfo("Busca por dispositivos interrompida FORA.")
        }
    }


    /**
     * Returns at once; the work runs in a Main-thread coroutine. It resolves the paired device by
     * MAC, starts LeConnect, waits 100 ms, hands the scan list to the connection, attaches the
     * connected listener and listens if idle. After a further 5 s it checks for a meter, and if
     * none is there it tears the connection down. The outcome is visible only through the meter
     * manager and the connection status.
     */
    override fun connectAndPairDevice() {
        CoroutineScope(Dispatchers.Main).launch {
            // The catching runs inside the coroutine, where the connection errors are thrown.
            try {

                logInfo("Tentando conectar e emparelhar o dispositivo FORA...")
                val mMeterDevice =
                    BluetoothUtil.getPairedDevice(this@FORATensiometerP30Plus.macAddress)
                val mLeConnectedCallBack = callback.mLeConnectedCallBack(this@FORATensiometerP30Plus.mConnection!!)
                val deviceManager = DevicesManager.getInstance(Application())

                // Status changes go to the instance registered in DevicesManager for this device
                // type, which need not be this object; if none is registered, no status is
                // changed.
                val deviceFound = deviceManager.getDeviceByType(wearableDeviceType) as? FORATensiometerP30Plus
                mConnection?.LeConnect(context, mMeterDevice)
                logInfo("Conectando ao dispositivo: ${mMeterDevice.name} e ${mMeterDevice.address} FORA")
                delay(100)
                // Maps device name to MAC address; if two scanned devices share a name, the later
                // one's address wins.
                val map = DevicesManager.getInstance(Application()).scanDevicesList.value.associate { it.name to it.macAddress }
                mConnection?.updatePairedList(map, 0)
                mConnection?.setLeConnectedListener(mLeConnectedCallBack)
                // LeListen is called only when the connection reports state 0; any other state
                // skips it.
                if (mConnection?.getState() == 0) {
                    mConnection?.LeListen()
                    logInfo("Estado da conexão: ${mConnection?.getState()} FORA")
                }

                // Give the meter time to connect; drop the connection if none was established
                delay(5.seconds)


                // A null meter at this point is the timeout case: no meter became available during
                // the 5 s wait.
                val currentMeter = FORATensiometerMeterManager.getCurrentMeter()
                if (currentMeter == null) {
                    // The listener is detached before LeDisconnect, so the torn-down attempt no
                    // longer has mLeConnectedCallBack attached.
                    mConnection?.setLeConnectedListener(null)
                    mConnection?.LeDisconnect()
                    if (deviceFound != null) {
                        deviceFound.connectionStatus = ConnectionStatusEnum.NotPairedNotConnected
                        DevicesManager.getInstance(Application()).updateConnectionStatus(
                            deviceFound.macAddress,
                            deviceFound.connectionStatus
                        )
                    }
                    logInfo("Dispositivo desconectado FORA.")
                }
            } catch (e: CommunicationTimeoutException) {
                logError("Erro de tempo limite de comunicação, verifique o módulo Bluetooth e tente novamente FORA. ${e.message}")
            } catch (e: NotSupportMeterException) {
                logError("Medidor não suportado FORA. ${e.message}")
            } catch (e: NotConnectSerialPortException) {
                logError("Falha ao conectar à porta serial FORA: ${e.message}")
            } catch (e: ExceedRetryTimesException) {
                logError("Tentativas de conexão excedidas FORA: ${e.message}")
            } catch (e: Exception) {
                logError("Erro genérico: ${e.message} $macAddress")
            }
        }
    }

    /**
     * Runs on the IO dispatcher: it stops both listening modes, deletes the bond for the device at
     * macAddress, waits 1 s, then switches the meter off if one is still held. Failures are only
     * logged, and connectionStatus is not updated here.
     */
    override fun unpair() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                mConnection?.stopLeListen()
                mConnection?.stopListen()
                val mMeterDevice: BluetoothDevice? =
                    BluetoothUtil.getPairedDevice(this@FORATensiometerP30Plus.macAddress)
                mConnection?.deleteBondInformation(mMeterDevice)
                delay(1.seconds)
                val currentMeter = FORATensiometerMeterManager.getCurrentMeter()
                if (currentMeter != null) {
                    currentMeter.turnOffMeterOrBluetooth(0)
                    logInfo("Medidor desligado FORA.")
                }
                logInfo("Dispositivo desemparelhado FORA.")
            } catch (e: Exception) {
                logError("Erro ao desemparelhar o dispositivo FORA: ${e.message}")
            }


        }
    }

    /**
     * Only logs the stored battery value; the device is not queried.
     */
    override fun getBattery() {
        logInfo("ForaTensiometer Battery level: ${battery}%")
    }

    /**
     * Reads record index 0 for the current user from the active meter and copies its systolic,
     * diastolic and pulse values as strings into the registered instance's measurement groups. For
     * example, a record of 120/80 with pulse 70 stores "120" in SYSBLOPRE, "80" in DIABLOPRE and
     * "70" in HEARTRATE. A group or sub-code that cannot be found is skipped through the safe
     * calls.
     */
    override fun synchronizeOfflineData() {

        logInfo("ForaTensiometer Synchronizing offline data...")


        val currentMeter: AbstractMeter? = FORATensiometerMeterManager.getCurrentMeter()

        if (currentMeter != null) {
            val bpRecord =
                currentMeter.getStorageDataRecord(
                    0,
                    PCLinkLibraryEnum.User.CurrentUser
                ) as BloodPressureRecord

            val recordSYS = bpRecord.getSystolicValue().toString()
            val recordDIA = bpRecord.getDiastolicValue().toString()
            val recordPUL = bpRecord.getPulseValue().toString()
            // The values are written to the instance found in DevicesManager.listDevices by device
            // type, not to this object's own healthGroupMeasurement.
            val deviceManager = DevicesManager.getInstance(Application())
            // Get the value from the device manager

            deviceManager.listDevices.find { it.wearableDeviceType == wearableDeviceType }
                ?.let { fismakerStore ->
                    fismakerStore.healthGroupMeasurement!!.find { it.code == "BLOPRE" }
                        ?.healthMeasurement?.
                        find { it.code == "SYSBLOPRE" }?.
                        value = recordSYS

                    // The BLOPRE group is looked up again for each field; each lookup is
                    // independent, so one missing sub-code does not block the others.
                    fismakerStore.healthGroupMeasurement!!.find { it.code == "BLOPRE" }
                        ?.healthMeasurement?.
                        find { it.code == "DIABLOPRE" }?.
                        value = recordDIA

                    // The pulse goes into a separate HEARTRATE group whose single relevant entry
                    // also has the code HEARTRATE.
                    fismakerStore.healthGroupMeasurement!!.find { it.code == "HEARTRATE" }
                        ?.healthMeasurement?.
                        find { it.code == "HEARTRATE" }?.
                        value = recordPUL


                }

            logInfo("ForaTensiometer Synchronizing offline dataQQ... "+bpRecord.getSystolicValue() +"  "+bpRecord.getDiastolicValue()+"  "+bpRecord.getPulseValue())

        } else {
            // Without an active meter nothing is read, and the stored measurement values keep
            // their previous contents.
            Log.e("FORA", "Nenhum medidor conectado")
        }
    }



    override fun syncData(onComplete: (Boolean, List<ManualGroupMeasurement>) -> Unit) {
        TODO("Not yet implemented")
    }

    override fun navigateToInstructionsView() {
        logInfo("ForaTensiometer navigating to instructions view...")
    }

    /**
     * This device uses SPOT measurement, and the live-data methods only log.
     */
    override fun startLiveData() {
        logInfo("ForaTensiometer starting live data...")

    }
    override fun stopLiveData() {
        logInfo("ForaTensiometer stopping live data...")
    }

    /**
     * Builds a text summary of the current fields; battery prints "Unknown" only when it is null,
     * so the default of 0 prints as 0.
     */
    override fun getInfoFromDevice() {
        logInfo("ForaTensiometerP30Plus getting device information.")
        val deviceInfo = """
        Name: $name
        Model: $model
        Firmware Version: $firmwareVersion
        Battery Level: ${battery ?: "Unknown"}
        MAC Address: $macAddress
        Serial Number: $serialNumber
        Connection Status: $connectionStatus
    """.trimIndent()
        logInfo("ForaTensiometerP30Plus device information retrieved successfully.")
    }


}
