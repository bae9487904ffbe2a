/*
 * Drives the device synchronization screens: it mirrors the device manager's device list, resolves
 * the selected wearable by type, and turns UI events from onEvent into navigation, coroutines that
 * synchronize or collect, and measurement sends. loadDeviceInfo must run before the sync, collect
 * and send paths, because every one of them reads the device it stores in foundDevice. Synchronize
 * and collect run on the IO dispatcher and switch to Main to navigate. A send turns each
 * measurement into an EventHub request, pushes it through APIManager, writes local info, group and
 * measurement records, then starts a background record sync with retries. Dialog flags are shared
 * state guarded by a priority slot, so only one dialog is shown at a time.
 */
package com.example.apputente.presentation.viewmodel.connectDevices

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.system.eventhub.EventHubService
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.enums.DialogType
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.configuration.extensions.logWarning
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.historyManager.HistoryRecordManager
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.MockApi.MockController
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManagerWrapper
import com.example.apputente.data.models.dto.eventhub.EventHubRequestDTO
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.example.apputente.presentation.view.measurements.SharedDeviceNavigationViewModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import pt.jalderel.spms.telemonitsns.R

/**
 * ViewModel responsible for managing the state and logic for the Synchronize View.
 *
 * This class handles the synchronization process with a wearable device and the navigation
 * to the measurement sending view. It also manages various dialog states related to device
 * scanning and synchronization.
 */
@HiltViewModel
class SynchronizeViewModel @Inject constructor(
    @ApplicationContext internal val context: Context,
    internal val application: Application,
    private val sessionManagerWrapper: SessionManagerWrapper,
    internal val apiManager: APIManager,
    private val networkManager: NetworkManager,
    private val retryHandler: RetryHandler
) : BaseViewModel() {
    /**
     * Holds the latest list emitted by the device manager's devices flow (see loadDevices);
     * StartSync looks up the device of the current type here to check its connection status.
     */
    internal val _selectDevices = MutableStateFlow<List<IWearable>>(emptyList())
    val selectDevices: StateFlow<List<IWearable>> get() = _selectDevices

    private val _isDialogFailSync = MutableStateFlow(false)
    val isDialogFailSync: StateFlow<Boolean> = _isDialogFailSync

    private val _isCancelSubVisible = MutableStateFlow(false)
    val isCancelSubVisible: StateFlow<Boolean> = _isCancelSubVisible

    private val _isDiscardMeasurementVisible = MutableStateFlow(false)
    val isDiscardMeasurementVisible: StateFlow<Boolean> = _isDiscardMeasurementVisible

    private val _isOpenBottomDialog = MutableStateFlow(false)
    val isOpenBottomDialog: StateFlow<Boolean> = _isOpenBottomDialog

    private val _isShowErrorDialog = MutableStateFlow(false)
    val isShowErrorDialog: StateFlow<Boolean> = _isShowErrorDialog

    /**
     * Holds a drawable resource id for the device illustration; it is 0 until loadDeviceInfo, a
     * synchronization or a collection sets it.
     */
    private val _collectDataImage = MutableStateFlow(0)
    val collectDataImage: StateFlow<Int> = _collectDataImage

    private val _isShowSendSucessDialog = MutableStateFlow(false)
    val isShowSendSucessDialog: StateFlow<Boolean> = _isShowSendSucessDialog

    private val _isShowMeasurementError = MutableStateFlow(false)
    val isShowMeasurementError: StateFlow<Boolean> = _isShowMeasurementError

    /**
     * The DatabaseManager singleton provides device lookup by type, prescription lookups and the
     * creation of info, group and measurement records.
     */
    private var databaseManager = DatabaseManager.getInstance()
    private val deviceManager = DevicesManager.getInstance(application)
    private val eventHubService = EventHubService()
    /**
     * When mock mode is on, sendMeasurement skips all EventHub sends and record writes, and still
     * treats the send as successful.
     */
    private val mockController: MockController = MockController(sessionManagerWrapper)

    /**
     * Set only by loadDeviceInfo; it is null when no device of the requested type is in the
     * manager's list, and every synchronize, collect and send path then fails early.
     */
    private val _foundDevice = MutableStateFlow<IWearable?>(null)
    val foundDevice: StateFlow<IWearable?> = _foundDevice

    private val _description = MutableStateFlow("")
    val description: StateFlow<String> = _description

    private val _info = MutableStateFlow("")
    val info: StateFlow<String> = _info

    /**
     * Holds a string resource id for the instruction under the illustration, chosen per device
     * type in loadDeviceInfo.
     */
    private val _subtitle = MutableStateFlow(0)
    val subtitle: StateFlow<Int> = _subtitle

    /**
     * The priority of the dialog currently shown, where a lower number wins; Int.MAX_VALUE means
     * the slot is free, so any dialog may open.
     */
    private var currentDialogPriority = Int.MAX_VALUE
    private var historyRecordManager = HistoryRecordManager()

    /**
     * Each pair holds a prescription id string and an EventHub prescription id; only the second
     * value is read here. An empty list means the measurement is sent outside any prescription.
     */
    private val _listOfPrescriptionIdAndEventHub =
        MutableStateFlow<List<Pair<String, Long>>>(emptyList())
    val listOfPrescriptionIdAndEventHub: StateFlow<List<Pair<String, Long>>> =
        _listOfPrescriptionIdAndEventHub.asStateFlow()

    /**
     * A null argument becomes an empty list; sendMeasurement passes null after a fully successful
     * send, so the next send is treated as outside a prescription.
     */
    fun updateListOfPrescriptionIdAndEventHub(listOfPrescriptionIdAndEventHub: List<Pair<String, Long>>?) {
        _listOfPrescriptionIdAndEventHub.value = listOfPrescriptionIdAndEventHub ?: emptyList()
    }


    /**
     * Resetting first frees the priority slot before any dialog request, then collection of the
     * device list starts.
     */
    init {
        resetDialogStates()
        loadDevices()
    }

    /**
     * The collection runs in viewModelScope until the ViewModel is cleared, and each emission
     * replaces the whole list.
     */
    private fun loadDevices() {
        viewModelScope.launch {
            deviceManager.devices.collect { devices ->
                _selectDevices.value = devices
            }
        }
    }

    /**
     * A dialog opens only if its priority number is strictly lower than the one in the slot.
     * Opening resets every flag, so at most one flag is true afterwards. Example: with CANCEL (1)
     * shown, an ERROR (3) request is ignored; with ERROR (3) shown, a FAIL_SYNC (2) request hides
     * ERROR and shows FAIL_SYNC. Closing releases the slot only when the closed type has the
     * slot's priority, and it always clears that type's flag.
     */
    fun updateDialogVisibility(type: DialogType, isVisible: Boolean) {
        val priority = getDialogPriority(type)

        if (isVisible) {
            // Equal priority is also refused, so a repeated request for the open dialog, or for
            // any other priority-4 dialog while one is open, does nothing.
            if (priority >= currentDialogPriority) {
                Log.d(
                    "updateDialogVisibility",
                    "Ignorando abertura do diálogo $type, já existe um de prioridade $currentDialogPriority"
                )
                return
            }
            // This reset must come before the assignment, because it also sets the slot back to
            // Int.MAX_VALUE.
            resetDialogStates()
            currentDialogPriority = priority
            Log.d(
                "updateDialogVisibility",
                "Abrindo diálogo $type com prioridade $priority"
            )
        } else {
            // All priority-4 types share one number, so closing any of them frees a slot held by
            // another priority-4 dialog.
            if (priority == currentDialogPriority) {
                currentDialogPriority = Int.MAX_VALUE
                Log.d(
                    "updateDialogVisibility",
                    "Fechando diálogo $type, prioridade liberada"
                )
            }
        }

        when (type) {
            DialogType.ERROR -> _isShowErrorDialog.value = isVisible
            DialogType.CANCEL -> _isCancelSubVisible.value = isVisible
            DialogType.DISCARD_MEASUREMENT -> _isDiscardMeasurementVisible.value = isVisible
            DialogType.OPEN_BOTTOM -> _isOpenBottomDialog.value = isVisible
            // SEND_SUCCESS is shown through updateDialogProperties with TOAST_SUCCESS, not through
            // a flag in this class.
            DialogType.SEND_SUCCESS -> updateDialogProperties(isVisible, DialogState.TOAST_SUCCESS)
            DialogType.MEASUREMENT_ERROR -> _isShowMeasurementError.value = isVisible
            DialogType.FAIL_SYNC -> _isDialogFailSync.value = isVisible
        }
    }

    /**
     * CANCEL is 1, FAIL_SYNC is 2, ERROR is 3, and every other type is 4.
     */
    private fun getDialogPriority(type: DialogType): Int = when (type) {
        DialogType.ERROR -> 3
        DialogType.CANCEL -> 1
        DialogType.FAIL_SYNC -> 2
        else -> 4
    }

    fun setDescriptionInfo(description: String, info: String) {
        logInfo("Definindo descrição: $description, info: $info")
        _description.value = description
        _info.value = info

    }


    /**
     * The first device in the manager's list whose type matches is chosen. The three known types
     * get a fixed illustration and subtitle whether or not a device was found. Other types use the
     * found device's own img and keep the previous image when none was found. foundDevice is set
     * last, and it may be null.
     */
    fun loadDeviceInfo(wearableTypeEnum: WearableTypeEnum) {
        logInfo("loadDeviceInfo - Carregando informações do dispositivo para: $wearableTypeEnum")

        val foundDevices = deviceManager.getListDevices().find {
            it.wearableDeviceType == wearableTypeEnum
        }

        foundDevices?.battery

        logInfo("loadDeviceInfo - Carregando informações do dispositivo para: ${foundDevices?.healthGroupMeasurement}")



        when (wearableTypeEnum) {
            WearableTypeEnum.IHEALTHOXIMETER -> {
                _collectDataImage.value = R.drawable.img_oximetro_medicao
                _subtitle.value = R.string.place_index
            }

            WearableTypeEnum.IHEALTHTHERMOMETER -> {
                _collectDataImage.value = R.drawable.img_termometro_medicao
                _subtitle.value = R.string.point_thermometer_forehead
            }

            WearableTypeEnum.OXIMETER_VIBEAT_PF10AW -> {
                _collectDataImage.value = R.drawable.vibeat_oximeter_search
                _subtitle.value = R.string.place_index
            }

            else -> {
                if (foundDevices != null) {
                    _collectDataImage.value = foundDevices.img
                }
                _subtitle.value = R.string.place_index
                logWarning("loadDeviceInfo - Tipo de dispositivo desconhecido: $wearableTypeEnum")
            }
        }

        _foundDevice.value = foundDevices

    }

    /**
     * Only the error dialog is closed; the device type is used just for the log.
     */
    fun retrySynchronization(wearableDeviceType: WearableTypeEnum) {
        logWarning("Tentando sincronizar novamente o tipo de dispositivo: $wearableDeviceType")
        updateDialogVisibility(DialogType.ERROR, false); // Fecha diálogo de erro
    }

    // Função auxiliar para navegar para a tela correta
    private fun navigateToSyncOrCollect(navController: NavController,   deviceType: WearableTypeEnum?) {
        // The three types above go to the live collection route and every other type goes to the
        // synchronization route. The enum name fills the route segment, or the text "null" when
        // the type is null.
        val destination = when (deviceType) {
            WearableTypeEnum.IHEALTHOXIMETER,
            WearableTypeEnum.IHEALTHTHERMOMETER,
            WearableTypeEnum.OXIMETER_VIBEAT_PF10AW ->
                "collectDataView/$deviceType"

            else ->
                "synchDataView/$deviceType"

        }
        destination?.let { navController.navigate(it) }
    }

    /**
     * The three not-connected statuses ask the shared navigation ViewModel to show its connect
     * prompt, which does nothing when that ViewModel is null. A connected device navigates
     * straight on, and a null device is only logged.
     */
    private fun handleConnection(
        device: IWearable?,
        navController: NavController,
        sharedDeviceNavigationViewModel: SharedDeviceNavigationViewModel?
    ) {
        when (device?.connectionStatus) {
            // If the device is not paired or not connected
            ConnectionStatusEnum.NotPairedNotConnected,
            ConnectionStatusEnum.NotScannedNotConnected,
            ConnectionStatusEnum.PairedNotConnected -> {
                sharedDeviceNavigationViewModel?.updateIsConnectVisible(true)
            }

            // If the device is already paired and connected
            ConnectionStatusEnum.PairedConnected -> {
                navigateToSyncOrCollect(navController,   device.wearableDeviceType)
            }

            // Fallback for null or unknown states
            null -> {
                logError("Device is null or has no connection status")
            }
        }
    }


    /**
     * Reseta todos os estados de diálogo para garantir que nenhum diálogo fique aberto indevidamente.
     */
    fun resetDialogStates() {
        _isCancelSubVisible.value = false
        _isShowErrorDialog.value = false
        _isDiscardMeasurementVisible.value = false
        _isOpenBottomDialog.value = false
        _isShowSendSucessDialog.value = false
        _isShowMeasurementError.value = false
        _isDialogFailSync.value = false
        currentDialogPriority = Int.MAX_VALUE
    }

    private suspend fun synchronizeDeviceAndNavigate(navController: NavController) {

        logInfo("synchronizeDeviceAndNavigate - Iniciando processo de sincronização do dispositivo")
        // Verifica se o dispositivo foi encontrado
        val device = foundDevice.value ?: run {
            logError("Dispositivo não encontrado para sincronização")
            updateDialogVisibility(DialogType.ERROR, true)
            // Returns before any synchronization is attempted, so the illustration and navigation
            // stay unchanged.
            return
        }

        // Executa a sincronização
        val error = Ref.BooleanRef()
        try {
            logInfo("synchronizeDeviceAndNavigate - Sincronizando dados offline para o dispositivo: ${device.wearableDeviceType}")
            device.synchronizeOfflineData()
        } catch (e: Exception) {
            logError("Erro durante a sincronização: ${e.message}")
            error.element = true
        } finally {
            // The finally block runs after success or failure alike. It switches to Main because
            // it updates the image and navigates, and the fixed wait inside the helper suspends
            // there without blocking the thread.
            withContext(Dispatchers.Main) {
                // Atualiza o visor com base no tipo de dispositivo
                when (device.wearableDeviceType) {
                    WearableTypeEnum.IHEALTHOXIMETER -> _collectDataImage.value =
                        R.drawable.img_oximetro_medicao_sincronizado

                    WearableTypeEnum.IHEALTHTHERMOMETER -> _collectDataImage.value =
                        R.drawable.img_termometro_medicao_sincronizado

                    WearableTypeEnum.OXIMETER_VIBEAT_PF10AW -> _collectDataImage.value =
                        R.drawable.img_oximetro_medicao_sincronizado

                    else -> _collectDataImage.value =
                        R.drawable.img_oximetro_medicao_sincronizado // Dispositivo desconhecido
                }

                // After the fixed wait, measurements read go to the send screen; a failed or
                // empty read leads to the manual send screen.
                awaitAndNavigateAfterSync(device, error, navController)
                // Reads the flag after the helper has had the chance to set it, so an empty
                // measurement as well as a thrown error leads here.
                if (error.element) {
                    // Navega para a tela de envio de medição manual
                    navController.navigate(
                        "sendMeasurementView/${device.wearableDeviceType}?previousScreen=synchronizeDeviceView"
                    )
                }

            }

        }


    }

    /**
     * Runs on the IO dispatcher. It first synchronizes and then waits on the manager's
     * isDataCollect flow. A failed synchronization opens ERROR and returns without waiting.
     * Example: emissions false, then true open ERROR on the first one and navigate on the second.
     * If the flow ends without a true, first throws NoSuchElementException, which the outer catch
     * turns into ERROR.
     */
    private suspend fun collectData(navController: NavController, previous: String) {
        // Verifica se o dispositivo foi encontrado
        val device = foundDevice.value
        if (device == null) {
            logError("Dispositivo não encontrado para coleta de dados.")
            updateDialogVisibility(DialogType.ERROR, true)
            return
        }

        logInfo("collectData - Iniciando coleta de dados para o dispositivo: ${device.wearableDeviceType}  ${device.healthGroupMeasurement}")

        // Executa a sincronização
        try {
            device.synchronizeOfflineData()
        } catch (e: Exception) {
            logError("Erro durante a coleta de dados: ${e.message}")
            updateDialogVisibility(DialogType.ERROR, true)
            return
        }

        // Coleta e processa dados a partir do DeviceManager
        try {
            // first suspends here until the predicate returns true, so false emissions do not end
            // the wait.
            val dataCollect = deviceManager.isDataCollect
            // Collects until the first true emission, which navigates to the send screen once.
            dataCollect.first { processData ->
                if (processData) {
                    device.healthGroupMeasurement?.forEach { group ->

                        group.healthMeasurement.forEach { measurement ->
                            logInfo("Measurement: ${measurement.code}, Value: ${measurement.value}, ${measurement.unit}")
                        }
                    }

                    // The synced oximeter image is set for every device type on this path.
                    _collectDataImage.value = R.drawable.img_oximetro_medicao_sincronizado

                    // Navega para a tela de envio de medição com o tipo de dispositivo
                    // (navigation runs on the main thread; this collect runs on IO)
                    withContext(Dispatchers.Main) {
                        navController.navigate(
                            "sendMeasurementView/${device.wearableDeviceType}?previousScreen=$previous"
                        )
                    }

                    logInfo("Dados coletados com sucesso para o dispositivo: ${device.wearableDeviceType}")

                } else {
                    logError("Falha ao processar os dados coletados.")
                    updateDialogVisibility(DialogType.ERROR, true)
                }
                // Returning the emitted value makes it the predicate, so only true stops
                // collection.
                processData
            }
        } catch (e: Exception) {
            logError("Erro ao coletar ou processar dados: ${e.message}")
            updateDialogVisibility(DialogType.ERROR, true)
        }
    }

    /**
     * foundDevice is read once, on entry. Events that need a device use this snapshot, and the
     * optional arguments matter only to the events that read them.
     */
    fun onEvent(
        event: SynchronizeEvent,
        navController: NavController,
        sharedDeviceNavigationViewModel: SharedDeviceNavigationViewModel? = null,
        previous: String = "previousScreen",
        isExercise: Boolean = false
    ) {
        val device = foundDevice.value
        val deviceType = device?.wearableDeviceType


        when (event) {


            is SynchronizeEvent.NavigateBack -> {
            }

            is SynchronizeEvent.DiscardMeasurement -> {
            }

            is SynchronizeEvent.LearUseDevice -> {
                // The device type appears twice in the route, once as the guide's target and once
                // inside previousScreen, so the guide can return to this device's synchronization
                // screen.
                if (deviceType != null) {
                    navController.navigate(
                        "onBoardingGlobalDeviceGuideView/$deviceType?previousScreen=synchronizeDeviceView/$deviceType"
                    )
                } else {
                    logError("Device type is null for LearUseDevice")
                }
            }

            is SynchronizeEvent.SendMeasurement -> {
                // viewModelScope runs on the main dispatcher, and the send functions switch to
                // Main themselves again before their final UI step.
                viewModelScope.launch {
                    if (isExercise) {
                        sendMeasurementToExercise(navController)
                    } else {
                        sendMeasurement(navController)
                    }
                }
            }

            is SynchronizeEvent.StartSync -> {

                // Synchronization is allowed only when the device of the current type in the
                // mirrored list is PairedConnected. A missing device or a null type gives a null
                // status, which also opens FAIL_SYNC.
                val deviceExists = selectDevices.value.find {
                    it.wearableDeviceType == deviceType
                }
                if (deviceExists?.connectionStatus != ConnectionStatusEnum.PairedConnected) {
                    updateDialogVisibility(DialogType.FAIL_SYNC, true)
                    return
                }
                navigateToSyncOrCollect(navController, deviceType)

            }

            is SynchronizeEvent.SyncGoToSendMeasurement -> {
                // This value is the device itself, and the route takes its type, or "null" when no
                // device is selected.
                val deviceType = foundDevice.value

                navController.navigate(
                    "sendMeasurementView/${deviceType?.wearableDeviceType}?previousScreen=$previous"
                )
            }

            is SynchronizeEvent.ShowErrorModal -> {
                updateDialogVisibility(DialogType.MEASUREMENT_ERROR, true)
            }

            is SynchronizeEvent.ShowSuccessModal -> {
                updateDialogVisibility(DialogType.SEND_SUCCESS, true)
            }

            is SynchronizeEvent.CollectDataAndNavigate -> {


                // Collection goes to the IO dispatcher because it suspends on device I/O and on
                // the collect flow.
                viewModelScope.launch(Dispatchers.IO) {
                    collectData(navController, "synchronizeDeviceView")
                }
            }

            is SynchronizeEvent.SynchronizeDeviceAndNavigate -> {
                viewModelScope.launch(Dispatchers.IO) {
                    synchronizeDeviceAndNavigate(navController)
                }

            }

            is SynchronizeEvent.ConnectDevice -> {

                handleConnection(device, navController, sharedDeviceNavigationViewModel)
            }


        }
    }


    /**
     * The device type name and its database id must both resolve, or the thrown exception opens
     * MEASUREMENT_ERROR. One send is made without a prescription, or one send per prescription,
     * and any false result marks the whole send failed while the loop goes on. The success action
     * runs only when every send succeeded, and the finally block hides the loader in every
     * outcome.
     */
    internal suspend fun sendMeasurement(navController: NavController) {
        try {
            // OBTER O DEVICE ID DINAMICAMENTE
            val deviceType = foundDevice.value?.wearableDeviceType?.name
                ?: throw IllegalStateException("Device type not found")
            logInfo("SynchronizeViewModel - sendMeasurement - Device type: $deviceType")

            val deviceId = databaseManager.devicesRepository
                .getDeviceByType(deviceType)?.id
                ?: throw IllegalStateException("Device not found for type: $deviceType")

            logInfo("SynchronizeViewModel - sendMeasurement - Device ID: $deviceId")

            // One ISO-8601 timestamp is shared by every request and record produced by this send.
            val currentTimestamp = Instant.now().toString()
            var success = true

            if (mockController.isMockEnabled().not()) {


                val prescriptions = _listOfPrescriptionIdAndEventHub.value

                // Caso 2: Medição fora de uma prescrição
                if (prescriptions.isNullOrEmpty()) {
                    val sentWithoutPrescription = processAndSendMeasurementsToEventHub(
                        groupMeasurements = foundDevice.value?.healthGroupMeasurement ?: emptyList(),
                        deviceType = deviceType,
                        deviceMeasurementType = "SPOT",
                        eventHubPrescriptionId = null,
                        macAddress = foundDevice.value?.macAddress ?: "",
                        currentTimestamp = currentTimestamp,
                        deviceId = deviceId,
                        isExercise = false
                    )
                    if (!sentWithoutPrescription) {
                        success = false
                    }

                } else {
                    // Caso 1: Uma ou mais prescrições ativas
                    for (prescription in prescriptions) {

                        // The group prescription is looked up by the EventHub id, the second value
                        // of the pair.
                        val measurementGroupPrescriptions =
                            databaseManager.measurementGroupPrescriptionRepository
                                .getMeasurementGroupPrescriptionsByEventHubId(
                                    prescription.second,

                                )


                        // Only the group whose code equals the prescription's group type is sent.
                        // Example: prescriptions with ids 10 and 11, device groups X and Y; if 10
                        // maps to X, group X is sent with prescriptionId "10"; if 11 maps to Z, an
                        // empty list goes out, which returns false, so the list is not cleared and
                        // SendMeasurementAction is not run.
                        val matchingMeasurementGroup = foundDevice.value?.healthGroupMeasurement
                            ?.firstOrNull { it.code == measurementGroupPrescriptions?.measurementGroupType }

                        val sentForPrescription = processAndSendMeasurementsToEventHub(
                            groupMeasurements = if (matchingMeasurementGroup != null) listOf(
                                matchingMeasurementGroup
                            ) else emptyList(),
                            deviceType = deviceType,
                            deviceMeasurementType = "SPOT",
                            eventHubPrescriptionId = prescription.second,
                            macAddress = foundDevice.value?.macAddress ?: "",
                            currentTimestamp = currentTimestamp,
                            deviceId = deviceId,
                            isExercise = false
                        )

                        if (!sentForPrescription) {
                            success = false
                        }


                    }
                }


            }

            // When success is false and nothing threw, no dialog is opened here and only the
            // loader is hidden.
            if (success) {
                updateListOfPrescriptionIdAndEventHub(null)
                withContext(Dispatchers.Main) {
                    SendMeasurementAction(navController, this@SynchronizeViewModel).invoke()
                }

            }


        } catch (e: Exception) {
            logError("SynchronizeViewModel - sendMeasurement - Error sending measurement: ${e.message}")
            // Dialog updates run on Main even though this function may be resumed elsewhere.
            withContext(Dispatchers.Main) {
                updateDialogVisibility(DialogType.MEASUREMENT_ERROR, true)
            }
        } finally {
            LoaderHelper.hideLoader()
        }

    }

    /**
     * Unlike sendMeasurement, this function uses only the first prescription and sends every group
     * under its id. Without a prescription it passes a null device id. Both branches set
     * isExercise, so no local records are written and ExerciseHelper's info record id is used. The
     * result, true or false, is always handed to SendMeasurementToExerciseAction on Main.
     */
    internal suspend fun sendMeasurementToExercise(navController: NavController) {


        // OBTER O DEVICE ID DINAMICAMENTE
        val deviceType = foundDevice.value?.wearableDeviceType?.name
            ?: return failExerciseSend("Device type not found")
        // A missing type or device shows the measurement error, hides the loader and returns.
        logInfo("SynchronizeViewModel - sendMeasurementToExercise - Device type: $deviceType")
        // A type with no matching device row ends the function through failExerciseSend before any
        // send is made.
        val deviceId = databaseManager.devicesRepository
            .getDeviceByType(deviceType)?.id
            ?: return failExerciseSend("Device not found for type: $deviceType")
        val currentTimestamp = Instant.now().toString()
        var success = true

        // Read as a snapshot; this function does not clear the list after sending.
        val prescriptions = _listOfPrescriptionIdAndEventHub.value

        // Caso 2: Medição fora de uma prescrição
        if (prescriptions.isNullOrEmpty()) {
            val sentWithoutPrescription = processAndSendMeasurementsToEventHub(
                groupMeasurements = foundDevice.value?.healthGroupMeasurement ?: emptyList(),
                deviceType = foundDevice.value?.wearableDeviceType?.name ?: "",
                deviceMeasurementType = "SPOT",
                eventHubPrescriptionId = null,
                macAddress = foundDevice.value?.macAddress ?: "",
                currentTimestamp = currentTimestamp,
                deviceId = null,
                isExercise = true
            )

            if (!sentWithoutPrescription) {
                success = false
            }
        } else {
            // Caso 1: Uma ou mais prescrições ativas
            val prescription = prescriptions.firstOrNull()

            // A null id, reachable only if the list had no first element, sends without a
            // prescription id.
            val eventHubPrescriptionId = prescription?.second

            val healthGroupMeasurement = foundDevice.value?.healthGroupMeasurement

            Log.d(
                "SynchronizeViewModel",
                "sendMeasurementToExercise - healthGroupMeasurement: $healthGroupMeasurement"
            )

            val sentForPrescription =
                processAndSendMeasurementsToEventHub(
                    groupMeasurements = healthGroupMeasurement ?: emptyList(),
                    deviceType = deviceType,
                    deviceMeasurementType = "SPOT",
                    eventHubPrescriptionId = eventHubPrescriptionId,
                    macAddress = foundDevice.value?.macAddress ?: "",
                    currentTimestamp = currentTimestamp,
                    deviceId = deviceId,
                    isExercise = true
                )

            if (!sentForPrescription) {
                success = false
            }


        }

        withContext(Dispatchers.Main) {
            // The result is wrapped in a new BooleanRef, so the action gets its own copy of the
            // success flag.
            SendMeasurementToExerciseAction(Ref.BooleanRef().apply { element = success }, this@SynchronizeViewModel, navController).invoke()

        }

    }


    /**
     * Returns Unit, so the early exits can use it as the value of return in an elvis expression.
     */
    private fun failExerciseSend(message: String) {
        logError("SynchronizeViewModel - sendMeasurementToExercise - $message")
        updateDialogVisibility(DialogType.MEASUREMENT_ERROR, true)
        LoaderHelper.hideLoader()
    }

    /**
     * Returns false for an empty group list, a blank patient id or a failed push, with nothing
     * written locally. After a successful push it returns true even though the API record sync is
     * only launched and not awaited. The patient id default is read from PatientManager at each
     * call. Example: groups with 3 and 1 measurements become 4 requests in a single push.
     */
    private suspend fun processAndSendMeasurementsToEventHub(
        groupMeasurements: List<ManualGroupMeasurement>,
        deviceType: String,
        deviceMeasurementType: String, // Tipo de medição do ponto, ex: "SPOT"
        patientId: String = PatientManager.patient?.patientId ?: "",
        eventHubPrescriptionId: Long?,
        macAddress: String,
        currentTimestamp: String,
        deviceId: Int?,
        isExercise: Boolean


    ): Boolean {
        // Caso 1: Sem medições
        if (groupMeasurements.isEmpty()) {
            logWarning("EventHub | SynchronizeViewModel - processAndSendMeasurementsToEventHub - No measurements to process. $groupMeasurements")
            return false
        }

        // Caso 2: Sem ID do paciente
        if (patientId.isBlank()) {
            logError("EventHub | SynchronizeViewModel - processAndSendMeasurementsToEventHub - Patient ID is missing.")
            return false
        }

        // Mapeia todas as medições para EventHubRequestDTO
        val dataEventHub = groupMeasurements.flatMap { group ->
            group.healthMeasurement?.map { measurement ->
                EventHubRequestDTO(
                    measurementCode = measurement.code,
                    measurementValue = measurement.value ?: "",
                    timestamp = currentTimestamp,
                    deviceId = macAddress,
                    patientId = patientId,
                    deviceType = deviceType,
                    measurementType = deviceMeasurementType,
                    prescriptionId = eventHubPrescriptionId?.toString()
                )
            } ?: emptyList()
        }

        // Groups whose measurement list is null add no requests, so the pushed list may be shorter
        // than the measurement count.
        logInfo("EventHub | SynchronizeViewModel - processAndSendMeasurementsToEventHub - Sending ${dataEventHub.size} | dataEventHub: ${dataEventHub}")
        // Envia para o EventHub
        val success = sendMeasurementToEventHub(dataEventHub)
        if (!success) {
            logError("EventHub | SynchronizeViewModel - processAndSendMeasurementsToEventHub - Failed to send data to EventHub.")
            return false
        }

        logInfo("EventHub | SynchronizeViewModel - processAndSendMeasurementsToEventHub - Successfully sent data to EventHub.")

        // This stays null for exercise sends when ExerciseHelper holds no id, and
        // syncMeasurementRecords then logs and skips the API sync.
        var infoRecordId: Int? = null

        if (!isExercise) {


            // One info record covers the whole call; every group record below points to it.
            infoRecordId = createInfoRecords(eventHubPrescriptionId)
            logInfo("SynchronizeViewModel - sendMeasurement - Info record created with ID: $infoRecordId")

            // Cria registros locais no banco
            groupMeasurements.forEach { group ->
                val measurementGroupRecordId = databaseManager.createMeasurementGroupRecord(
                    infoRecordId,
                    deviceId,
                    group.code
                )
                logInfo("SynchronizeViewModel - sendMeasurement - Measurement group record created with ID: $measurementGroupRecordId")

                group.healthMeasurement?.forEach { measurement ->
                    databaseManager.createMeasurementRecord(
                        measurementGroupRecordId = measurementGroupRecordId,
                        value = measurement.value ?: "",
                        unit = measurement.unit ?: "",
                        type = measurement.code,
                        name = measurement.description,
                        minValue = measurement.minValue.toString(),
                        maxValue = measurement.maxValue.toString()
                    )
                    logInfo("Measurement record created for group: ${group.code} with value: ${measurement.value}")
                }
            }

        }

        // Gera registros na API e local

        if (isExercise) {
            infoRecordId = ExerciseHelper.infoRecordId
        }

        // This takes only the groups passed in, so each prescription syncs just its own groups
        // under its own prescription id.
        val groupList = groupMeasurements

        // For exercise sends the type name is read again from the selected device instead of using
        // the parameter.
        val deviceTypeExercise = if (isExercise)
            foundDevice.value?.wearableDeviceType?.name ?: ""
        else
            deviceType



        // Launches in viewModelScope and returns at once, so a failure here does not change the
        // value this function returns.
        syncMeasurementRecords(
            infoRecordId = infoRecordId,
            groupMeasurements = groupList,
            deviceType = deviceTypeExercise,
            eventHubPrescriptionId,
            currentTimestamp = currentTimestamp,
            measurementType = "SPOT"
        )

        return true
    }


    /**
     * A null EventHub id is looked up as -1. When no active prescription matches, all three
     * prescription fields are stored as null. The record starts as SENT, and
     * syncMeasurementRecordsWithRetry updates it to SYNC after a successful API sync.
     */
    private suspend fun createInfoRecords(eventHubPrescriptionId: Long?): Int {
        // Buscar a prescrição ativa no banco de dados
        val prescription =
            databaseManager.prescriptionRepository
                .getActivePrescriptionByEventHubPrescriptionId(eventHubPrescriptionId ?: -1)

        // Criar registro de informação
        val infoRecordId = databaseManager.createInfoRecord(
            null,
            prescriptionId = prescription?.prescriptionIdBd,
            prescriptionUUID = prescription?.prescriptionId,
            eventHubPrescriptionId = prescription?.eventHubPrescriptionId,
            type = "BIOMETRIC_PARAMETER",
            status = "SENT"
        )
        return infoRecordId
    }


    /**
     * Returns the flag as it stands when checkNetworkAndHandleError returns: it is true only if
     * pushEventHub's onSuccess has set it. A network error, onFailure or a thrown exception leaves
     * it false.
     */
    private suspend fun sendMeasurementToEventHub(
        event: List<EventHubRequestDTO>
    ): Boolean {

        var success = false
        try {
            networkManager.checkNetworkAndHandleError(
                onError = { error ->
                    ErrorHandler.handleApiError(error, this)
                }
            ) {
                apiManager.pushEventHub(
                    event,
                    onSuccess = {
                        success = true
                        logInfo("EventHub | sendMeasurementToEventHub onSuccess ${event.size} | event: ${event}")

                    },
                    onFailure = {
                        logError("EventHub | sendMeasurementToEventHub onFailure ${event.size} ${it}")

                        success = false
                    })


            }
        } catch (e: Exception) {
            logError("EventHub | sendMeasurementToEventHub exception $e")
            success = false
        }
        return success
    }

    /**
     * The launched sync continues after the caller returns but ends with viewModelScope. Network
     * errors are only logged, so the info record keeps its SENT status.
     */
    private fun syncMeasurementRecords(
        infoRecordId: Int?,
        groupMeasurements: List<ManualGroupMeasurement>,
        deviceType: String,
        eventHubPrescriptionId: Long?,
        currentTimestamp: String,
        measurementType: String
    ) {
        if (infoRecordId != null) {
            viewModelScope.launch {

                networkManager.checkNetworkAndHandleError(
                    onError = { error ->
                        logError("SynchronizeViewModel - syncMeasurementRecords - Error: ${error.name}")
                    }
                ) {
                    syncMeasurementRecordsWithRetry(
                        groupMeasurements,
                        deviceType,
                        eventHubPrescriptionId,
                        currentTimestamp,
                        measurementType,
                        infoRecordId
                    )
                }
            }
        } else {
            logError("SynchronizeViewModel - syncMeasurementRecords - infoRecordId is null")
        }
    }


    /**
     * Only this send's info record is marked SYNC on success. listOfNotNull turns a null id into
     * an empty list, so no records are updated.
     */
    private suspend fun syncMeasurementRecordsWithRetry(
        groupMeasurements: List<ManualGroupMeasurement>,
        deviceType: String,
        eventHubPrescriptionId: Long?,
        currentTimestamp: String,
        measurementType: String,
        infoRecordId: Int?
    ) {
        retryHandler.executeWithRetry(
            apiCall = {
                SyncMeasurementRecordsAction(groupMeasurements, this, deviceType, eventHubPrescriptionId, currentTimestamp, measurementType).invoke()
            },
            onSuccess = {
                logInfo("SUCCESS - SynchronizeViewModel - syncMeasurementRecords")
                viewModelScope.launch {
                    databaseManager.infoRepository.updateInfoRecordsStatusByInfoRecordId(listOfNotNull(infoRecordId), "SYNC")
                }
            },
            onError = { responseCode ->
                logError("ERROR - SynchronizeViewModel - syncMeasurementRecords | ${responseCode.name}")
            },
            onMaxRetriesReached = {
                logError("onMaxRetriesReached - SynchronizeViewModel - syncMeasurementRecords - Max tries reached trying to call API")
            }
        )
    }

    /**
     * Estabelece uma relação de latência fixa entre o momento do download das medições
     * e a navegação para a tela de 'SynchronizeMeasurement'
     */
    private suspend fun awaitAndNavigateAfterSync(device: IWearable, isError: Ref.BooleanRef, navController: NavController) {
        // hasAnyEmpty verifica se a lista de medições do dispositivo têm medições vazias
        delay(3.seconds)
        // hasAnyEmpty is true when any measurement value is null or empty, and null when the
        // device has no group list. Example: a group with the values "97" and "" gives true, and
        // the flag is set.
        val hasAnyEmpty = device.healthGroupMeasurement?.any { group ->
            group.healthMeasurement.any { it.value.isNullOrEmpty() }
        }
        // The comparison with true is needed because hasAnyEmpty is nullable, and null counts as
        // no empty values.
        if(hasAnyEmpty == true) {
            logError("synchronizeDeviceAndNavigate - Medições do dispositivo estão nulas ou vazias")
            isError.element = true
        }
        // A failure already recorded by the caller in isError is kept. The caller reads the
        // outcome from isError.

        if (isError.element) {
            // The ERROR dialog opens only if its priority wins the slot. Navigation on error is
            // left to the caller, which reads the same flag.
            logError("synchronizeDeviceAndNavigate - Exibindo diálogo de erro após sincronização")
            // Atualizar a visibilidade do diálog se houver erro após a sincronização
            updateDialogVisibility(DialogType.ERROR, true)
        } else {
            // On success, navigation goes through onEvent so the route matches the
            // SyncGoToSendMeasurement case, with synchronizeDeviceView as the previous screen.
            logInfo("synchronizeDeviceAndNavigate - Navegando para a tela de envio de medições após sincronização bem-sucedida")
            // Navega para a view de envio de medições se não houver erro após a sincronização
            onEvent(SynchronizeEvent.SyncGoToSendMeasurement, navController, previous = "synchronizeDeviceView")
        }
    }
}
