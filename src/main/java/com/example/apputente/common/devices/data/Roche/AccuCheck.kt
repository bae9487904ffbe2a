/*
 * Wraps a Bluetooth LE glucometer as an IWearable. It scans with the SDK's LeScanningManager,
 * pairs and connects to the device the scan found, then reads battery, serial number and glucose
 * values through the GlucometerController kept in GlucometerControllerManager. startScanningDevice
 * must come before connectAndPairDevice, because the onDeviceFound listener stores foundDevice and
 * publishes it to ScanResultControllerManager and to DevicesManager's scan list. Connection state
 * goes both to the connectionStatus of the AccuCheck registered in DevicesManager and to
 * DevicesManager by MAC address. Log writes are launched as separate coroutines on Dispatchers.IO,
 * so they run apart from the caller and need not keep call order.
 */
package com.example.apputente.common.devices.data.Roche

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.util.Log

import com.example.apputente.business.logger.LogsManager
import com.example.apputente.common.configuration.enums.LogType
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.MeasurementEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.devices.manager.GlucometerControllerManager
import com.example.apputente.common.devices.manager.RegisterCallbacks
import com.example.apputente.common.devices.manager.ScanResultControllerManager
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.resources.ResourceManager
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.meldalio.bluecandy.api.BluetoothDeviceInfo
import com.meldalio.bluecandy.api.BluetoothException
import com.meldalio.bluecandy.api.BluetoothOffException
import com.meldalio.bluecandy.api.BondingException
import com.meldalio.bluecandy.glucometer.sdk.InitializationManager
import com.meldalio.bluecandy.glucometer.sdk.connection.DeviceConnectionController
import com.meldalio.bluecandy.glucometer.sdk.connection.GlucometerController
import com.meldalio.bluecandy.glucometer.sdk.connection.GlucoseConcentrationMeasurement
import com.meldalio.bluecandy.glucometer.sdk.extensions.asDeviceInfo
import com.meldalio.bluecandy.glucometer.sdk.pairing.DeviceType
import com.meldalio.bluecandy.glucometer.sdk.pairing.LeScanningManager
import com.meldalio.bluecandy.glucometer.sdk.pairing.ScanResultItem

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pt.jalderel.spms.telemonitsns.R

/**
 * Scan results, pairing, connection and reads all arrive in SDK callbacks, so fields such as
 * foundDevice, battery and macAddress change after the method that started the work has returned.
 */
class AccuCheck(
    private val registerCallbacks: RegisterCallbacks,
    private val context: Context
) : IWearable {

    override var wearableDeviceType = WearableTypeEnum.ROCHEGLUCOMETER
    /**
     * Starts at 0 and is replaced only by getBattery's onSuccess; getInfoFromDevice prints
     * "Unknown" only when it is null.
     */
    override var battery: Int?  = 0
    override var firmwareVersion= ""
    override  var name: String
    override  var shortname: String
    override  var model: String
    override var subtitle: String
    override  var img = R.drawable.ic_roche
    override  var logo: Int? = R.drawable.ic_roche_glucometer_found
    override  var id = ""
    override  var serialNumber= ""
    /**
     * Empty until set: onDeviceFound gives a new instance the scanned address, and
     * readSerialNumberAndSetMacAddress overwrites it with the serial number string; isDevicePaired
     * and updateConnectionStatus use whatever value it holds.
     */
    override  var macAddress= ""
    /**
     * Filled by initHealthMeasurement with one group for code "CAPGLY"; synchronizeOfflineData
     * writes the latest reading into the registered device's copy.
     */
    override  var healthGroupMeasurement: List<ManualGroupMeasurement>? = null
    /**
     * Changed through updateConnectionStatus, which also reports the new value to DevicesManager.
     */
    override  var connectionStatus = ConnectionStatusEnum.NotScannedNotConnected
    override  var scanText:String
    override  var scanImg: Int? = R.drawable.ic_roche_glucometer_scan
    override  var notFoundImg: Int? = R.drawable.ic_roche_notfound_img
    override  var notFoundText:String
    /**
     * connectAccuCheck swaps this image and connectText for the "connecting" variants when the
     * device is not yet bonded.
     */
    override  var connectingImg: Int? = R.drawable.img_glucometro_paired
    override  var connectSuccessImg: Int? = R.drawable.ic_roche_glucometer_correct
    override  var connectText: String
    override  var connectErrorImg: Int? = R.drawable.ic_roche_glucometer_error
    override  var guideDescription: String

    /**
     * Set true by the onScanStarted listener and false by stopScanningDevices.
     */
    private var isScanning = false
    /**
     * lateinit and assigned only in unpair, so connectAccuCheck checks isInitialized before it
     * calls disconnect.
     */
    private lateinit var deviceConnectionController: DeviceConnectionController      // Controlador de conexão do dispositivo
    private var foundDevice: ScanResultItem? = null                                     // Dispositivo encontrado na varredura
    private lateinit var serializableDevice: SerializableDevice         //Dispositivo serializavel encontrado na varredura
    /**
     * Set by synchronizeOfflineData; readSerialNumberAndSetMacAddress dereferences it with !!, so
     * it must run after a sync.
     */
    var glucometerControllerInfo: GlucometerController? = null      //Responsavel pela gestao do dispositivo como os dados

    private val resourceManager = ResourceManager(registerCallbacks.application)

    override  var measurementType = MeasurementEnum.SPOT

    private var scanner: LeScanningManager = LeScanningManager()
    private var deviceType: DeviceType? = null

    /**
     * The String properties have no initializer, so each must be assigned here before the object
     * is used; the SDK is initialized only after the texts are loaded.
     */
    init {
        name = resourceManager.getString(R.string.ROCHEGLUCOMETER)
        shortname= resourceManager.getString(R.string.Glucometer)
        model= resourceManager.getString(R.string.ROCHEGLUCOMETERMODEL)
        subtitle= resourceManager.getString(R.string.ROCHEGLUCOMETER_SUBTITLE)
        scanText  = resourceManager.getString(R.string.ROCHEGLUCOMETER_SCANTEXT)
        notFoundText= resourceManager.getString(R.string.ROCHEGLUCOMETER_NOTFOUNDTEXT)
        connectText= resourceManager.getString(R.string.ROCHEGLUCOMETER_CONNECTINGTEXT_PAIRED)
        guideDescription  = resourceManager.getString(R.string.GlucometerUsageGuide)
        // Inicializa o SDK
        initializeSDK()
    }

    /**
     * Creates an InitializationManager for the application and keeps no reference to it, then
     * builds the measurement group.
     */
    private fun initializeSDK() {
        logInfo("AccuCheck - Inicializando o SDK")
        InitializationManager(registerCallbacks.application)
        initHealthMeasurement()
    }

    private fun initHealthMeasurement(){
        healthGroupMeasurement = listOf(
            MeasurementsHelper.addGroupHealthMeasurements("CAPGLY",registerCallbacks.application)
        )
    }

    /**
     * Listeners are registered before scanner.start so that onScanStarted and onDeviceFound are in
     * place when the first results arrive. Start failures are only logged, and the caller gets no
     * error signal.
     */
    override fun startScanningDevice() : String {
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.instance.log(
                LogType.INFO,
                "AccuCheck - Iniciando varredura"
            )
        }
        // Configura os listeners do scanner
        startBluetoothScanListeners()
        // Inicia a varredura
        try {
            scanner.start(deviceType)
        }catch (ee: BluetoothOffException){
            CoroutineScope(Dispatchers.IO).launch {
                LogsManager.instance.log(
                    LogType.ERROR,
                    "AccuCheck - Bluetooth desligado"
                )
            }
        }catch (e: BluetoothException){
            CoroutineScope(Dispatchers.IO).launch {
                LogsManager.instance.log(
                    LogType.ERROR,
                    "AccuCheck - Erro ao iniciar a varredura: ${e.message}"
                )
            }
        }

        // Results arrive later through onDeviceFound, and the scanned address is stored on a new
        // instance, so this returns whatever macAddress this object already held.
        return macAddress
    }

    /**
     * Stops the SDK scan and clears the local flag; listeners stay attached for the next scan.
     */
    override fun stopScanningDevices(stop: Boolean) {
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.instance.log(
                LogType.INFO,
                "AccuCheck - Parando varredura"
            )
        }
        scanner.stop()
        isScanning = false
    }

    override fun connectAndPairDevice() {
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.instance.log(
                LogType.INFO,
                "AccuCheck - Conectando e emparelhando dispositivo"
            )
        }
        connectAccuCheck()
    }

    /**
     * The status updates go to the AccuCheck registered in DevicesManager for this type, while
     * pairing uses this object's foundDevice from the last scan. A BondingException is only
     * logged; any other exception disconnects when a controller exists and marks this object
     * NotPairedNotConnected.
     */
    private fun connectAccuCheck() {
        logInfo("AccuCheck - Iniciando connectAccuCheck")

        try {
            // 1. Obter o dispositivo AccuCheck
            val accuCheckDevice = getAccuCheckDevice()
            logInfo("AccuCheck - Dispositivo obtido: $accuCheckDevice")

            // 2. Verificar e parear dispositivo se necessário
            if (!isDevicePaired(macAddress)) {
                // Atualizar a imagem e o texto de conexão
                connectingImg = R.drawable.ic_roche_glocometer_connecting
                connectText = resourceManager.getString(R.string.ROCHEGLUCOMETER_CONNECTINGTEXT)
            }

            if (accuCheckDevice != null) {
                // let is called without ?., so the block runs even when no scan result exists.
                // Then isPaired is not true, pairLe is skipped by ?., and result is null, which
                // the check below reports.
                val result = try {
                    foundDevice?.device?.asDeviceInfo().let { bluetoothDevice ->
                        if (foundDevice?.isPaired == true) {
                            // An already bonded device is connected directly, with no pairing
                            // round.
                            connectDevice(accuCheckDevice, bluetoothDevice)
                            logInfo("AccuCheck - Dispositivo já emparelhado")
                        } else {
                            // pairLe takes a success callback, which receives the value logged as
                            // the PIN and then connects, and a failure callback that marks the
                            // device NotPairedNotConnected.
                            foundDevice?.pairLe({
                                logInfo("AccuCheck - Iniciando pareamento, aguardando PIN $it")
                                logInfo(("AccuCheck - Pareamento bem-sucedido"))
                                connectDevice(accuCheckDevice, bluetoothDevice)
                            }, {
                                logError(("AccuCheck - Pareamento falhou"))
                                updateConnectionStatus(accuCheckDevice, ConnectionStatusEnum.NotPairedNotConnected)
                            })
                        }
                    }
                } catch (e: BondingException) {
                    logError("AccuCheck - Erro durante o pareamento: ${e.message}")
                }
                // Sem dispositivo encontrado na varredura
                if (result == null) {
                    logInfo("AccuCheck - Nenhum dispositivo encontrado para conectar")
                }
            } else {
                logInfo("AccuCheck - Nenhum dispositivo encontrado para conectar")
            }
        } catch (e: Exception) {
            logError("AccuCheck - Erro inesperado: ${e.message}")
            if (::deviceConnectionController.isInitialized && ::serializableDevice.isInitialized) {
                deviceConnectionController.disconnect(serializableDevice.deviceInfo.address)
            }
            updateConnectionStatus(this, ConnectionStatusEnum.NotPairedNotConnected)
        }

        logInfo("AccuCheck - connectAccuCheck finalizado")
    }

    /**
     * Conectar o dispositivo
     */
    private fun connectDevice(device: AccuCheck, bluetoothDevice: BluetoothDeviceInfo?) {
            // The callback hands over the GlucometerController once the link is up. It is
            // published to GlucometerControllerManager first, which getBattery and
            // synchronizeOfflineData read, and then gets its ready and pause listeners.
            val controller = DeviceConnectionController { glucometerController ->
                GlucometerControllerManager.updateGlucometerController(glucometerController)
                configureGlucometerController(device, glucometerController)
            }
            // bluetoothDevice is null when there was no scan result or the result had no device,
            // and then the connection is not attempted.
            if (bluetoothDevice != null) {
                logInfo("AccuCheck - Conectando ao dispositivo")
                controller.connect(bluetoothDevice)
            } else {
                logError("AccuCheck - Dispositivo Bluetooth inválido")
                updateConnectionStatus(device, ConnectionStatusEnum.NotPairedNotConnected)
            }

            // Any connection error reported by the controller resets the device to
            // NotPairedNotConnected.
            controller.onError = { errorMessage ->
                logError("AccuCheck - Erro durante a conexão: $errorMessage")
                updateConnectionStatus(device, ConnectionStatusEnum.NotPairedNotConnected)
            }
    }

    /**
     * Configurar o GlucometerController
     */
    private fun configureGlucometerController(device: AccuCheck, controller: GlucometerController) {
            // Ready and pause events change the status only while the address is in the system
            // bond list: ready gives PairedConnected and pause gives PairedNotConnected.
            controller.onGlucometerReady = {
                if (device.isDevicePaired(macAddress)) {
                    logInfo("AccuCheck - Dispositivo pronto e conectado ${foundDevice?.status}")
                    updateConnectionStatus(device, ConnectionStatusEnum.PairedConnected)
                }
            }

            controller.onGlucometerPaused = {
                if (device.isDevicePaired(macAddress)) {
                    logInfo("AccuCheck - Glucometer pausado")
                    updateConnectionStatus(device, ConnectionStatusEnum.PairedNotConnected)
                }
            }
    }

    /**
     * Obter o dispositivo AccuCheck
     */
    private fun getAccuCheckDevice(): AccuCheck? {
        // Returns the device DevicesManager holds for ROCHEGLUCOMETER only when it is an
        // AccuCheck, otherwise null, which connectAccuCheck reports as nothing to connect.
        val device = DevicesManager.getInstance(registerCallbacks.application).getDeviceByType(wearableDeviceType)
        return if (device is AccuCheck) device else null
    }

    /**
     * Atualizar o status de conexão
     */
    private fun updateConnectionStatus(device: AccuCheck, status: ConnectionStatusEnum) {
            // The status is set on the given instance and then sent to DevicesManager keyed by
            // that instance's macAddress, so an empty address is sent as an empty key.
            device.connectionStatus = status
            DevicesManager.getInstance(registerCallbacks.application).updateConnectionStatus(device.macAddress,status)
    }

    /**
     * Log de informação
     */
    private fun logInfo(message: String) {
        // The message is launched on the IO dispatcher and not awaited, so the caller never blocks
        // on logging.
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.instance.log(
                LogType.INFO,
                message
            )
        }
    }

    /**
     * Log de erro
     */
    private fun logError(message: String) {
        CoroutineScope(Dispatchers.IO).launch{
            LogsManager.instance.log(
                LogType.ERROR,
                message
            )
        }
    }

    /**
     * Runs entirely on the IO dispatcher. It stops early when the address is not bonded or when
     * ScanResultControllerManager holds no scan item, which only exists after onDeviceFound.
     * Otherwise it opens a GATT connection, sets a controller whose callback disconnects
     * macAddress, and asks the scan item to unpair.
     */
    override fun unpair() {
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.instance.log(
                LogType.INFO,
                "AccuCheck - Desemparelhando dispositivo"
            )
            if (!isDevicePaired(macAddress)) {
                logInfo("AccuCheck - Dispositivo não pareado")
                return@launch
            }else{
               val scanController = ScanResultControllerManager.getCurrentGlucometerController()
               if (scanController == null) {
                   logInfo("AccuCheck - Nenhum dispositivo encontrado na varredura")
                   return@launch
               }
               scanController.device.connectGatt(false)
                deviceConnectionController = DeviceConnectionController { controller ->
                    deviceConnectionController.disconnect(macAddress)
                }
                scanController.unpair()
            }
        }
    }

    /**
     * Does nothing when GlucometerControllerManager has no controller yet; otherwise the level
     * arrives in onSuccess and is stored in battery.
     */
    override fun getBattery() {
        CoroutineScope(Dispatchers.IO).launch {
            GlucometerControllerManager.getCurrentGlucometerController()?.readBatteryLevel(
                onSuccess = { batteryLevel ->
                    battery = batteryLevel
                    logInfo("AccuCheck - Bateria: $batteryLevel%")
                },
                onError = { error ->
                    logInfo("AccuCheck - Error fetching battery level: ${error.message}")
                }
            )
        }
    }

    /**
     * Takes the controller from GlucometerControllerManager and sleeps 3000 ms on the calling
     * thread before reading; a missing controller throws at the !! below. All stored measurements
     * are imported, and only the last one is used.
     */
    override fun synchronizeOfflineData() {
        logInfo("AccuCheck - Sincronizando dados off-line")
        glucometerControllerInfo = GlucometerControllerManager.getCurrentGlucometerController()
        Thread.sleep(3000)
        glucometerControllerInfo!!.readGlucoseMeasurements(GlucometerController.ImportAction.All, onSyncSuccess = { measurements ->
            val lastMeasurement: GlucoseConcentrationMeasurement? = measurements.lastOrNull()
            if (lastMeasurement != null) {
                // Formats with one decimal and a dot separator, e.g. a reading of 98.46 mg/dL
                // becomes "98.5"; a null value prints as "null".
                val mgdLValue = "%.1f".format(Locale.US, lastMeasurement.value?.toMgDL()?.value)

                // Looks up the registered device of this type, its "CAPGLY" group, then the
                // "CAPGLY" item inside it; the !! on the next line throws when either is missing.
                val foundMeasurement = DevicesManager.getInstance(Application()).listDevices.find { it.wearableDeviceType == wearableDeviceType }?.healthGroupMeasurement?.find { it.code == "CAPGLY" }
                foundMeasurement?.healthMeasurement?.find{it.code == "CAPGLY"}!!.value = mgdLValue

                logInfo("AccuCheck - Última medição de glicose: ${lastMeasurement.value?.toMgDL()}")

            } else {
                logInfo("AccuCheck - Nenhuma medição de glicose encontrada.")
            }
        }, onSyncFailed = { error ->
            logInfo("AccuCheck - Falha na Sincronizão: ${error.message}")
            CoroutineScope(Dispatchers.IO).launch {
                // On a failed sync the user gets a phone notification as well as the log entry.
                NotificationPhoneHelper(context).sendNotification("Aviso","📱 Verifique se o dispositivo não está em pausa no aplicativo Roche! ⚠️")
            }
        })
    }

    override fun syncData(onComplete: (Boolean, List<ManualGroupMeasurement>) -> Unit) {
        TODO("Not yet implemented")
    }

    /**
     * Passes the registered device of this type as the "APP_MODEL" extra. FLAG_ACTIVITY_NEW_TASK
     * is needed because the activity is started from an application context, not from an activity.
     */
    override fun navigateToInstructionsView() {
        CoroutineScope(Dispatchers.IO).launch {
            val device = DevicesManager.getInstance(Application()).listDevices.find { it.wearableDeviceType == wearableDeviceType }
            val i = Intent(registerCallbacks.application, InstructionsGlucometerDeviceView::class.java)
            i.putExtra("APP_MODEL", device)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            registerCallbacks.application.startActivity(i)
        }
    }

    override fun startLiveData() {
        CoroutineScope(Dispatchers.IO).launch {

        }
    }

    override fun stopLiveData() {
        CoroutineScope(Dispatchers.IO).launch {

        }
    }

    /**
     * Needs glucometerControllerInfo, which synchronizeOfflineData sets, or the !! throws. On
     * success the serial number becomes both serialNumber and macAddress, and ConnectionRepository
     * saves it under both fields. On error the user gets a notification and the error is logged.
     */
    fun readSerialNumberAndSetMacAddress(){
        CoroutineScope(Dispatchers.IO).launch {
            LogsManager.instance.log(
                LogType.INFO,
                "AccuCheck - Lendo número de série e definindo o endereço MAC"
            )
        }
        glucometerControllerInfo!!.readSerialNumber(onSerialNumberReceived = {
            serialNumber = it
            macAddress = it
            CoroutineScope(Dispatchers.IO).launch {
                LogsManager.instance.log(
                    LogType.INFO,
                    "AccuCheck - Número de série lido e definiu o endereço MAC"
                )
            }
            CoroutineScope(Dispatchers.IO).launch {
                val repo = ConnectionRepository(context)
                repo.saveDevice(
                    name,
                    model,
                    macAddress,
                    it,
                    wearableDeviceType
                )
            }
        }, onReceiverError = { error ->
            CoroutineScope(Dispatchers.IO).launch {
                NotificationPhoneHelper(context).sendNotification("Aviso","📱 Verifique se o dispositivo não está em pausa no aplicativo Roche! ⚠️")
                LogsManager.instance.log(
                    LogType.ERROR,
                    "AccuCheck - Erro ao ler número de série: ${error.message}"
                )
            }
        })
    }

    /**
     * Configurar Listeners para varredura
     */
    private fun startBluetoothScanListeners() {
        scanner.onScanError = {
        }

        scanner.onScanStarted = {
            isScanning = true
        }

        scanner.onScanStopped = {
        }

        // Each result is stored as foundDevice and published to ScanResultControllerManager. A new
        // AccuCheck with that address is added to the scan list, and building it runs the init
        // again, which loads the texts and initializes the SDK. distinctBy keeps the first entry
        // per address, e.g. [A(11:22)] plus a new 11:22 becomes [A, new] and then just [A].
        scanner.onDeviceFound = { result ->
            foundDevice = result
            ScanResultControllerManager.updateGlucometerController(foundDevice!!)
            val deviceName = result.device.address
            val accuCheckDevice = AccuCheck(registerCallbacks,context)
            accuCheckDevice.macAddress = result.device.address

            // Atualiza a lista
            val deviceList = DevicesManager.getInstance(Application()).scanDevicesList.value.toMutableList()
            deviceList.add(accuCheckDevice)
            val distinctList = deviceList.distinctBy { it.macAddress }
            DevicesManager.getInstance(Application()).scanDevicesList.value  = distinctList

            CoroutineScope(Dispatchers.IO).launch {
                LogsManager.instance.log(
                    LogType.INFO,
                    "AccuCheck - Dispositivo encontrado com o endereço MAC: $deviceName"
                )
            }
        }
    }

    /**
     * Função auxiliar para verificar se o dispositivo está pareado
     */
    private fun isDevicePaired(macAddress: String): Boolean {
        // Returns false when the device has no Bluetooth adapter or Bluetooth is off; otherwise it
        // matches the exact address string against the system's bonded devices.
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            return false // Bluetooth is not supported or not enabled
        }

        bluetoothAdapter.bondedDevices.forEach { device ->
            if (device.address == macAddress) {
                return true
            }
        }

        return false
    }

    /**
     * Fetch and log device information.
     */
    override fun getInfoFromDevice() {
        // Writes only to logcat under the "RocheGlucometer" tag, not through LogsManager;
        // trimIndent removes the shared leading indentation from the block.
        Log.d("RocheGlucometer", "Getting device information.")

        // Device Information
        val deviceInfo = """
        Name: $name
        Model: $model
        Firmware Version: $firmwareVersion
        Battery Level: ${battery ?: "Unknown"}
        MAC Address: $macAddress
        Serial Number: $serialNumber
        Connection Status: $connectionStatus
    """.trimIndent()

        Log.d("RocheGlucometer", "Device Information: $deviceInfo")
    }
}
