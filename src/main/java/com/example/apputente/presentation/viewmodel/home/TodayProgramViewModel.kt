/*
 * Backs the today screen of the home view. It refreshes the daily data and notifications through
 * network-guarded calls, then rebuilds the list of today cards from the programs and prescriptions
 * stored locally. From those results it picks the section items, description and action text to
 * show. loadSectionItems and pullToRefresh are the two entry flows, and both await getDaily before
 * calling handleTodayData, which reads _dailyDTO. Card data is exposed as read-only StateFlows,
 * while screen text and flags are Compose state whose setters are private or internal.
 * navigateToDestination turns a tapped card into a route, and for device cards it checks Bluetooth
 * first.
 */
package com.example.apputente.presentation.viewmodel.home

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.application.TelemonitApplication
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.enums.PeriodicityStatusEnum
import com.example.apputente.common.configuration.enums.QuestionnaireCodeEnum
import com.example.apputente.common.configuration.enums.TodayPrescriptionTypeEnum
import com.example.apputente.common.configuration.extensions.convertToLocalDateTime
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.helpers.QuestionnaireResources
import com.example.apputente.common.managers.HistoryManager
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManagerWrapper
import com.example.apputente.common.utils.BluetoothVerifyUtils
import com.example.apputente.data.models.auxiliary.DeviceIdentifyHelper
import com.example.apputente.data.models.auxiliary.SectionItem
import com.example.apputente.data.models.auxiliary.SectionItemData
import com.example.apputente.data.models.dto.daily.DailyDTO
import com.example.apputente.data.models.dto.notifications.NotificationResponseDTO
import com.example.apputente.data.models.dto.patient.PatientProgramDTO
import com.example.apputente.data.models.local.business.Prescriptions.EducationalPlanPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.MeasurementGroupPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.PrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.QuestionnairePrescriptionModel
import com.example.apputente.data.models.local.business.ProgramModel
import com.example.apputente.data.models.local.home.DailyProgramModel
import com.example.apputente.data.models.local.home.DailyProgramModel.StartedEndPrograms
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.example.apputente.data.models.visualModels.TodayVisualModels.TodayCardEduPlanVisualModel
import com.example.apputente.data.models.visualModels.TodayVisualModels.TodayCardInterface
import com.example.apputente.data.models.visualModels.TodayVisualModels.TodayCardVisualModel
import com.example.apputente.presentation.viewmodel.BaseViewModel
import com.example.apputente.presentation.viewmodel.measurements.SpontaneousPrescriptionsSharedViewModel
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pt.jalderel.spms.telemonitsns.R

/**
 * Dependencies arrive by constructor injection. Several are internal, which makes them visible to
 * module code such as the helper objects this class builds with itself as an argument (DailyFetch,
 * FetchNotifications, LiveUrlRetry, NavigateToExercise).
 */
class TodayProgramViewModel @Inject constructor(
    internal val application: Application,
    internal val apiManager: APIManager,
    private val sessionManager: SessionManagerWrapper,
    internal val networkManager: NetworkManager,
    internal val retryHandler: RetryHandler,
    private val historyManager: HistoryManager

) : BaseViewModel() {

    /**
     * Both managers come from process-wide getInstance calls and are captured once for the
     * lifetime of this view model.
     */
    val devicesManager = DevicesManager.getInstance(application)
    val databaseManager = DatabaseManager.getInstance()
    /**
     * The same Application object under another name, used only to resolve string resources for
     * the title cards.
     */
    private val appContext = application
    /**
     * Chosen by loadSectionItems or pullToRefresh from one of the SectionItemData factories, and
     * it decides which layout the screen renders.
     */
    var sectionItems by mutableStateOf<List<SectionItem>>(emptyList())
        private set
    /**
     * Internal so module helpers can write it. handleTodayData passes whatever value it holds at
     * that moment into TodayCardVisualModel.from, which is why both entry flows await getDaily
     * first.
     */
    internal val _dailyDTO = MutableStateFlow<DailyDTO?>(null)
    val dailyDTO: StateFlow<DailyDTO?> = _dailyDTO

    private val _todayCardVisualModel =
        MutableStateFlow<List<TodayCardInterface>>(emptyList())
    val todayCardVisualModel: StateFlow<List<TodayCardInterface>> = _todayCardVisualModel
    /**
     * Stays null until module code fills it. While it is null or has no match, tapping a MANUAL
     * card does nothing.
     */
    internal val _manualGroupMeasurement =
        MutableStateFlow<List<ManualGroupMeasurement>?>(null)
    val manualGroupMeasurement: StateFlow<List<ManualGroupMeasurement>?> =
        _manualGroupMeasurement
    private val _questionnaires = MutableStateFlow<List<QuestionnaireResources>?>(null)
    val questionnaires: StateFlow<List<QuestionnaireResources>?> = _questionnaires
    var patientProgramDTOs by mutableStateOf<List<PatientProgramDTO>>(emptyList())
        private set

    /**
     * Every stored program record mapped through DailyProgramModel. loadSectionItems replaces it
     * on each run and derives the three lists below from it.
     */
    var startedEndProgram by mutableStateOf<List<StartedEndPrograms>>(emptyList())
        private set
        
    var finishedPrograms by mutableStateOf<List<StartedEndPrograms>>(emptyList())
        private set
        
    var notStartedPrograms by mutableStateOf<List<StartedEndPrograms>>(emptyList())
        private set
        
    var startedPrograms by mutableStateOf<List<StartedEndPrograms>>(emptyList())
        private set
        
    /**
     * Holds a string resource id rather than text. The branches of loadSectionItems overwrite it,
     * and the initial 0 means nothing was chosen yet.
     */
    var description by mutableIntStateOf(0)
        private set
    /**
     * Also a string resource id, for the action label. It is check_my_plan only when active
     * programs exist but today has no cards, and the error and no-active-program branches set it
     * to 0.
     */
    var clickable by mutableIntStateOf(0)
        private set
        
    /**
     * Filled only in the no-active-program branch of loadSectionItems. In the other branches it
     * keeps its previous value.
     */
    var notStartedTitleCard by mutableStateOf("")
        private set
        
    var finishedTitleCard by mutableStateOf("")
        private set
        
    /**
     * Starts at NONE. navigateToDestination moves it to a precondition error, such as
     * BLUETOOTH_ERROR, before showing the dialog.
     */
    private val _todayDialogState: MutableStateFlow<DialogState> = MutableStateFlow(DialogState.NONE)
    val todayDialogState: StateFlow<DialogState> = _todayDialogState
    private val _todayDialogVisible: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val todayDialogVisible: StateFlow<Boolean> = _todayDialogVisible
    private val deviceIdentifyHelper = DeviceIdentifyHelper()
    private val bluetoothVerify = BluetoothVerifyUtils(TelemonitApplication.getInstance())

    var isRefreshing by mutableStateOf(false)
        private set

    /**
     * The internal setters let module helpers, such as the notification fetcher, raise these
     * flags.
     */
    var isNotification by mutableStateOf(false)
        internal set

    var showVideoNotification by mutableStateOf(false)
        internal set

    /**
     * True when any known device has an empty macAddress. Both entry flows recompute it, and
     * resetState clears it.
     */
    var showUnpairDevice by mutableStateOf(false)
        internal set

    /**
     * Starts as an empty string. Module code publishes a URL here for the screen to open.
     */
    internal val _openBrowserEvent = MutableStateFlow("")
    val openBrowserEvent: StateFlow<String> = _openBrowserEvent

    /**
     * A null state is ignored, so the current dialog state stays as it was.
     */
    fun updateDialogState(newState: DialogState?) {
        newState?.let {
            _todayDialogState.value = newState
        }
    }

    fun updateIsDialogVisible(value: Boolean) {
        _todayDialogVisible.value = value
    }

    /**
     * patientId is null when no patient is loaded, and it is passed to DailyFetch unchanged.
     */
    private suspend fun getDaily() {
        val patientId = PatientManager.getPatient()?.patientId
        logInfo("TodayProgramViewModel - getDaily - Inicialização $patientId")

        // Reset do estado de erro
        errorCallingAPI = false
        // Failures are logged and swallowed, so the caller always continues to the local-data
        // steps. An API failure is reported only through errorCallingAPI, which was reset
        // just above.
        try {
            // onError hands the API response to ErrorHandler with this view model, and onSuccess
            // runs DailyFetch. DailyFetch is constructed on each call.
            networkManager.checkNetworkAndHandleError(
                onError = { apiResponse ->
                    ErrorHandler.handleApiError(apiResponse, this)
                },
                onSuccess = {
                    DailyFetch(this).run(patientId)
                }
            )
        } catch (e: Exception) {
            logError ("TodayProgramViewModel - getDaily - Exception: $e")
        } finally {
            logInfo("TodayProgramViewModel - getDaily - Finish")
        }
    }

    /**
     * Builds one card per group of prescriptions that share a program and a grouping key. Regular
     * cards are sorted by time, type and title, and the groups are then concatenated: pending
     * education plans, pending regular cards, finished cards, completed education plans, skipped
     * cards. For example, two MANUALBIO prescriptions of group type BP in one program share the
     * key "measurement BP" and become one card. The same pair in two programs gives two cards,
     * because the outer map is keyed by programId.
     */
    private suspend fun handleTodayData(): List<TodayCardInterface> {
        val programs = databaseManager.programRepository.getAllProgramsWithPrescriptions()
        val mappedPrograms = programs.map { ProgramModel.from(it) }
        val groupedList: MutableMap<String, MutableMap<String, MutableList<PrescriptionModel>>> =
            mutableMapOf()
        mappedPrograms.forEach { i ->
            i.prescriptions.forEach { prescription ->
                val type = when (prescription) {
                    is MeasurementGroupPrescriptionModel -> {
                        // Manual or unknown devices group by measurement group type. Any other
                        // device groups by its device type name, so all prescriptions for one
                        // wearable in a program share a card.
                        if (prescription.deviceType == WearableTypeEnum.MANUALBIO || prescription.deviceType == WearableTypeEnum.UNKNOWN) {
                            "measurement " + prescription.groupType
                        } else {
                            "device " + prescription.deviceType.name
                        }
                    }

                    is QuestionnairePrescriptionModel -> {
                        // Each personalized questionnaire gets its own card, keyed by its
                        // prescriptionId. Standard questionnaires with the same name in one
                        // program share a card.
                        if (prescription.type == QuestionnaireCodeEnum.PERSONALIZED) {
                            prescription.prescriptionId
                        } else {
                            "questionnaire " + (prescription.name)
                        }
                    }

                    else -> {
                        // Education plans and any other prescription kind are keyed by
                        // prescriptionId, so each becomes its own group.
                        prescription.prescriptionId
                    }
                }
                // getOrPut creates the inner map and list on first use. The maps are
                // insertion-ordered LinkedHashMaps, so groups are visited in the order they were
                // first seen.
                groupedList.getOrPut(i.programId) { mutableMapOf() }
                    .getOrPut(type) { mutableListOf() }
                    .add(prescription)
            }
        }

        val todayCards = mutableListOf<TodayCardVisualModel>()
        val todayEduPlanCards = mutableListOf<TodayCardEduPlanVisualModel>()
        groupedList.values.forEach { programList ->
            programList.values.forEach { cardPrescriptions ->
                when (cardPrescriptions.firstOrNull()) {
                    is EducationalPlanPrescriptionModel -> {
                        val eduPlanPrescriptions =
                            cardPrescriptions.first() as EducationalPlanPrescriptionModel
                        // Content ids are taken from the first prescription of the group only. A
                        // null result from the history manager becomes an empty list, so the card
                        // sees no viewed content.
                        val contentIds = eduPlanPrescriptions.content.map { it.uniqueWebId }
                        val contentsData = historyManager.getPrescriptionsViews(contentIds) ?: emptyList()
                        val eduPlanCard = TodayCardEduPlanVisualModel.from(
                            application.applicationContext,
                            cardPrescriptions,
                            // Passa a lista de dados (ou lista vazia se for nula)
                            contentsData
                        )
                        // from may return null, and in that case the group produces no card.
                        eduPlanCard?.let { todayEduPlanCards.add(it) }
                    }

                    else -> {
                        val prescriptionsIds =
                            cardPrescriptions.map { it.prescriptionId }

                        // One repository call fetches the info records for every prescription in
                        // the group.
                        val listInfo = databaseManager.infoRepository.getListOfInfoRecordByPrescriptionUUID(
                            prescriptionsIds
                        )
                        TodayCardVisualModel.from(
                            application.applicationContext,
                            cardPrescriptions,
                            listInfo,
                            _dailyDTO.value
                        )?.let { todayCards.add(it) }
                    }
                }
            }
        }
        val sortedTodayCards = sortedByNextHourAndCardTypeAndAlphabetically(todayCards)
        // Each list keeps the order of the sorted input. Education plan cards go through their own
        // comparator further down.
        val completedEduCards = todayEduPlanCards.filter { it.cardCompleted }
        val eduCardsNotCompleted = todayEduPlanCards.filter { !it.cardCompleted }
        val cardsThatShownFirst = sortedTodayCards.filter { !it.cardCompleted }
        // A completed card counts as finished when any periodicity is FINISHED. It counts as
        // skipped when all are SKIPPED, which is also true for an empty list. For a non-empty list
        // the two tests exclude each other, so no card appears twice.
        val completedCards = sortedTodayCards.filter {
            it.cardCompleted && it.periodicies.any { periodicity -> periodicity.state == PeriodicityStatusEnum.FINISHED }
        }
        val skippedCards = sortedTodayCards.filter {
            it.cardCompleted && it.periodicies.all { pState -> pState.state == PeriodicityStatusEnum.SKIPPED }
        }
        return sortedBTodayEduPlanCards(eduCardsNotCompleted) + cardsThatShownFirst + completedCards + completedEduCards + skippedCards
    }

    /**
     * compareBy tries each selector in turn and puts nulls first. Two cards due at 09:00, one
     * MANUAL and one QUEST, sort MANUAL first because priority 1 is below 3. Equal types then fall
     * back to case-insensitive title, then subPlanName.
     */
    private fun sortedByNextHourAndCardTypeAndAlphabetically(cards: List<TodayCardVisualModel>): List<TodayCardVisualModel> {
        return cards.sortedWith(
            compareBy(
                { it.nextMeasurementStartTime },
                { card -> cardTypePriority(card.cardType) },
                { it.title.uppercase() },
                { it.subPlanName?.uppercase() }
            )
        )
    }

    private fun sortedBTodayEduPlanCards(cards: List<TodayCardEduPlanVisualModel>): List<TodayCardEduPlanVisualModel> {
        return cards.sortedWith(TodayEduPlanTitleComparator())
    }

    /**
     * Any type not listed here, such as CONTENTS, gets 5 and sorts after the listed types when
     * start times tie.
     */
    private fun cardTypePriority(cardType: TodayPrescriptionTypeEnum): Int {
        return when (cardType) {
            TodayPrescriptionTypeEnum.MANUAL -> 1
            TodayPrescriptionTypeEnum.AUTOMATIC -> 2
            TodayPrescriptionTypeEnum.QUEST -> 3
            TodayPrescriptionTypeEnum.EXERCISE -> 4
            else -> 5
        }
    }

    /**
     * Launches its own coroutine and returns at once, so callers carry on without waiting for the
     * notifications.
     */
    private fun getNotifications() {
        val patientId = PatientManager.getPatient()?.patientId
        viewModelScope.launch {
            networkManager.checkNetworkAndHandleError(
                onError = { apiResponse ->
                    ErrorHandler.handleApiError(apiResponse, this@TodayProgramViewModel)
                },
                onSuccess = {
                    FetchNotifications(patientId, this, this@TodayProgramViewModel)()
                }
            )
        }
    }

    /**
     * The loader is shown on Main before the request and hidden in finally, so it is hidden even
     * when the request throws.
     */
    fun getLiveUrl() {
        // The request runs on IO, while each loader call is switched to Main.
        viewModelScope.launch(Dispatchers.IO) {
            try {

                withContext(Dispatchers.Main) {
                    LoaderDisplay().run()
                }

                networkManager.checkNetworkAndHandleError(
                    onError = { apiResponse ->
                        ErrorHandler.handleApiError(apiResponse, this@TodayProgramViewModel)
                    },
                    onSuccess = {
                        LiveUrlRetry(this@TodayProgramViewModel)()
                    }
                )
            } catch (e: Exception) {
                // Failures are only logged here. ErrorHandler is not called, so the user sees just
                // the loader closing.
                logError("TodayProgramViewModel - getLiveUrl - Exception: ${e.localizedMessage}")
            } finally {

                withContext(Dispatchers.Main) {
                    HideLoaderAction()()
                }
            }
        }
    }

    /**
     * A null url does nothing. FLAG_ACTIVITY_NEW_TASK is required because the activity is started
     * from the application context instead of an activity.
     */
    internal suspend fun openBrowser(url: String?) {
        url?.let {
            val uri = Uri.parse(it)
            uri?.let {
                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Checking resolveActivity first avoids an ActivityNotFoundException when no
                // installed app can handle the URI.
                if (intent.resolveActivity(application.packageManager) != null) {
                    application.startActivity(intent)
                } else {
                    logError("TodayProgramViewModel - No browser available to handle URL: $url")
                }
            }
        }
    }

    /**
     * The steps run in order: daily data, notifications, device sync, unpair flag, cards, then
     * section items. An exception at any step reports GLOBALERROR through ErrorHandler, and the
     * finally block clears the refresh indicator on both paths.
     */
    fun pullToRefresh() {
        viewModelScope.launch {
            try {
                logInfo("TodayProgramViewModel - Iniciando pull-to-refresh")
                isRefreshing = true

                getDaily()

                logInfo("TodayProgramViewModel - Dados diários carregados")

                // Not awaited, so the log line after it runs before the notification request
                // completes.
                getNotifications()

                logInfo("TodayProgramViewModel - Notificações carregadas")

                devicesManager.syncUnsyncedDevices(
                    BaseViewModel(),
                    sessionManager,
                    apiManager,
                    networkManager,
                    retryHandler
                )
                // Recomputed after the sync so the banner reflects the device list after syncing.
                showUnpairDevice =
                    devicesManager.getListOfDevices().any { it.macAddress.isEmpty() }

                logInfo("TodayProgramViewModel - Dispositivos não sincronizados sincronizados")

                // Runs after getDaily has returned, so the cards are built with the daily DTO from
                // this refresh.
                _todayCardVisualModel.value = handleTodayData()

                // sectionItems changes only when cards exist. With no cards the previously chosen
                // layout stays.
                if (todayCardVisualModel.value?.isNotEmpty() == true) { // Verifica se o valor não é null antes de chamar isNotEmpty()
                    sectionItems = SectionItemData.getSectionAssociatedProgram(Application())
                }

                isRefreshing = false
                logInfo("TodayProgramViewModel - Finalizando pull-to-refresh")

            } catch (e: Exception) {
                ErrorHandler.handleApiError(
                    APIResponseEnum.GLOBALERROR,
                    this@TodayProgramViewModel
                )
                logError("TodayProgramViewModel - Erro durante pull-to-refresh: ${e.message}")
            } finally {
                isRefreshing = false
            }
        }
    }

    /**
     * The loader is shown before any work and hidden in finally. The when below picks the layout
     * in priority order: an API error first, then no stored programs, then whether any program is
     * ACTIVE. For example, with no active programs, one that ended yesterday and one that starts
     * tomorrow, each list holds one program, so both titles use the single-program strings with
     * the name substituted.
     */
    fun loadSectionItems() {
        viewModelScope.launch {
            try {
                logInfo("TodayProgramViewModel - Carregando itens da secção...")

                LoaderHelper.showLoader()

                getDaily()
                logInfo("TodayProgramViewModel - Dados diários carregados")

                val programs = databaseManager.programRepository.getAllRecords()
                logInfo("TodayProgramViewModel - Programas do banco de dados recebidos: ${programs.size}")

                // run gives the mapping lambda access to DailyProgramModel's
                // mapProgramDbToStartedProgramModel.
                startedEndProgram = DailyProgramModel().run {
                    programs.asSequence()
                        .map { program -> mapProgramDbToStartedProgramModel(program) }
                        .toList()
                }

                logInfo("TodayProgramViewModel - Programas mapeados: ${startedEndProgram.size}")

                _todayCardVisualModel.value = handleTodayData()

                getNotifications()

                logInfo("TodayProgramViewModel - Notificações carregadas")

                showUnpairDevice = devicesManager.getListOfDevices().any {
                    it.macAddress.isEmpty()
                }

                when {
                    // Tested first, so an API failure decides the layout even when local programs
                    // exist.
                    errorCallingAPI -> {
                        logInfo("TodayProgramViewModel - Erro ao chamar api")

                        sectionItems = SectionItemData.getSectionItem(Application())

                        clickable = 0
                        description = R.string.telecare_error_calling_api
                    }

                    startedEndProgram.isEmpty() -> {
                        logInfo("TodayProgramViewModel - Nenhum programa encontrado.")
                        logInfo("TodayProgramViewModel - Nenhum programa disponível")
                        sectionItems = SectionItemData.getSectionItem(Application())
                        description = R.string.telecare_program_not_found
                    }

                    else -> {
                        logInfo("TodayProgramViewModel - Programas encontrados: ${startedEndProgram.size}")
                        logInfo("TodayProgramViewModel - Processando ${startedEndProgram.size} programas")

                        // Activity is a string comparison against "ACTIVE". Any other value,
                        // including a null one, counts as not started.
                        startedPrograms =
                            startedEndProgram.filter { it.isActive == "ACTIVE" }
                        logInfo("TodayProgramViewModel  - Processando ${startedEndProgram.size} programas")
                        when {
                            startedPrograms.isNotEmpty() -> {
                                logInfo("TodayProgramViewModel  - Mostrar programas iniciados hoje.")

                                if (todayCardVisualModel.value?.isNotEmpty() == true) {
                                    logInfo("TodayProgramViewModel  - Existem prescrições para hoje.")
                                    sectionItems = SectionItemData.getSectionAssociatedProgram(Application())
                                } else {
                                    logInfo("TodayProgramViewModel  - Não existem prescrições para hoje.")
                                    sectionItems =
                                        SectionItemData.getSectionIemNoPrescription(Application())
                                    description = R.string.telecare_no_prescriptions_today
                                    clickable = R.string.check_my_plan
                                }

                                // Cleared so lists from an earlier run in the other branch do not
                                // linger.
                                notStartedPrograms = emptyList()
                                finishedPrograms = emptyList()
                            }

                            else -> {
                                logInfo("TodayProgramViewModel  - Nenhum programa iniciado hoje.")
                                sectionItems = SectionItemData.getSectionItemProgram(Application())
                                description = R.string.telecare_no_measurements_today
                                clickable = 0
                                // Only an endDate strictly before today counts. A program ending
                                // today is in neither list, and a null date fails the == true
                                // test.
                                finishedPrograms = startedEndProgram.filter {
                                    it.endDate?.isBefore(LocalDate.now()) == true
                                }
                                
                                // Programas que ainda não iniciaram
                                notStartedPrograms = startedEndProgram.filter { program ->
                                    program.startedDate?.isAfter(LocalDate.now()) == true
                                }

                                notStartedTitleCard =
                                    determineNotStartedTitleCard(notStartedPrograms)

                                finishedTitleCard =
                                    determineFinishedTitleCard(finishedPrograms)
                            }
                        }
                    }
                }

            } catch (e: Exception) {
                logError("TodayProgramViewModel - Erro ao carregar itens da secção: ${e.message}")
            } finally {
                LoaderHelper.hideLoader()
                logInfo("TodayProgramViewModel - Loader ocultado")
            }
        }
    }




    /**
     * Returns an empty string for no programs and the plural text for two or more. For exactly
     * one, the text of the R.string.Name resource inside the singular template is replaced by the
     * program description.
     */
    private fun determineNotStartedTitleCard(notStartedPrograms: List<StartedEndPrograms>): String {
        return when {
            notStartedPrograms.isEmpty() -> ""
            notStartedPrograms.size == 1 -> appContext.getString(R.string.telecare_program_not_started)
                .replace(
                    appContext.getString(R.string.Name), notStartedPrograms[0].description
                )
            
            else -> appContext.getString(R.string.telecare_programs_not_started)
        }
    }

    /**
     * With no empty case, zero finished programs also yields the plural string.
     */
    private fun determineFinishedTitleCard(finishedPrograms: List<StartedEndPrograms>): String {
        return if (finishedPrograms.size == 1) {
            appContext.getString(R.string.telecare_program_finished).replace(
                appContext.getString(R.string.Name),
                finishedPrograms[0].description
            )
        } else {
            appContext.getString(R.string.telecare_programs_finished)
        }
    }

    /**
     * Finished cards always open the history view for their card type. Every other card is routed
     * by cardType, using the first prescription id of the card.
     */
    fun navigateToDestination(
        todayCardPrescription: TodayCardInterface,
        navigation: NavController,
        measurementsSharedViewModel: SpontaneousPrescriptionsSharedViewModel? = null,
        isFinished: Boolean = false,
        innerNavController: NavController
    ) {
        if (isFinished) {
            // Pops back to the inner graph's start destination while saving its state.
            // launchSingleTop stops repeated taps from stacking copies of the history view.
            innerNavController.navigate("historyView/${todayCardPrescription.cardType.name}") {
                innerNavController.graph.startDestinationRoute?.let { route ->
                    popUpTo(route) { saveState = true }
                }
                launchSingleTop = true
            }
            return
        }

        val prescriptionId = todayCardPrescription.prescriptionIds.firstOrNull()
        val prescriptionType = todayCardPrescription.prescriptionType
        val cardType = todayCardPrescription.cardType

        when (cardType) {
            TodayPrescriptionTypeEnum.MANUAL -> {
                // Matches on both prescription id and code. Without a match nothing is navigated.
                val selectedManualMeasurement = manualGroupMeasurement.value?.firstOrNull {
                    it.prescriptionId == prescriptionId && it.code == prescriptionType
                }

                if (selectedManualMeasurement != null) {
                    measurementsSharedViewModel?.updateSelectedMeasurement(selectedManualMeasurement)
                    navigation.navigate("manualMeasurementsDetailView")
                }

            }

            TodayPrescriptionTypeEnum.AUTOMATIC -> {
                // valueOf throws for an empty or unknown name, and runCatching turns that into a
                // null wearable. The lookup runs before the Bluetooth check.
                val wearable = runCatching {
                    devicesManager.getListDevices().find {
                        it.wearableDeviceType == WearableTypeEnum.valueOf(prescriptionType ?: "")
                    }
                }.getOrNull()
                // When Bluetooth is off, the dialog is shown and no navigation happens.
                val newState = checkPreconditions()
                if (newState != null) {
                    updateDialogState(newState)
                    updateIsDialogVisible(true)
                } else {
                    val connectionStatus = wearable?.connectionStatus
                    if (wearable == null || connectionStatus == null) {
                        logError("Device connection status is null for type: $prescriptionType")
                    } else {
                        when (connectionStatus) {
                            ConnectionStatusEnum.PairedConnected, ConnectionStatusEnum.PairedNotConnected -> {
                                navigation.navigate("synchronizeDeviceView/${wearable.wearableDeviceType}")
                            }

                            ConnectionStatusEnum.NotPairedNotConnected, ConnectionStatusEnum.NotScannedNotConnected -> {
                                // The status is reset before navigating so the scan screen starts
                                // from the not-scanned state. previousScreen tells that screen
                                // where it came from.
                                wearable.connectionStatus = ConnectionStatusEnum.NotScannedNotConnected
                                navigation.navigate("scanDeviceView/${wearable.wearableDeviceType}?previousScreen=homeView/todayProgramView")
                            }
                        }
                    }
                }

            }

            TodayPrescriptionTypeEnum.QUEST -> {
                // With prescriptionType "ABC" and id "42", the route becomes
                // onBoardingQuestionnaireView/INTRODUCTION/ABC?questionnaireDtoID=42.
                val questPrescriptionId = "/$prescriptionType"
                val fixedQuestPrescriptionId = "?questionnaireDtoID=$prescriptionId"
                navigation.navigate("onBoardingQuestionnaireView/INTRODUCTION$questPrescriptionId$fixedQuestPrescriptionId")
            }

            TodayPrescriptionTypeEnum.EXERCISE -> {
                // Runs inside viewModelScope, so this navigation happens after
                // navigateToDestination has already returned.
                viewModelScope.launch {
                    NavigateToExercise(
                        todayCardPrescription,
                        prescriptionId,
                        this@TodayProgramViewModel,
                        navigation
                    )()
                }
            }

            TodayPrescriptionTypeEnum.CONTENTS -> {
                navigation.navigate("educationalPlanView/$prescriptionId/SCHEDULED")
            }

            else -> logError("TodayProgramViewModel - navigateToDestination - Unknown prescription code: ${todayCardPrescription.cardType}")
        }
    }

    /**
     * Clears only the cards and the unpair flag. Section items, texts and program lists keep their
     * values.
     */
    fun resetState() {
        _todayCardVisualModel.value = emptyList()
        showUnpairDevice = false
    }

    /**
     * HOURS.between truncates toward zero, so a VIDEO_CALL sent 2h59m ago gives -2 and counts,
     * while one sent exactly 3h ago gives -3 and does not. The accepted window is under three
     * hours either side of now. Dates that convertToLocalDateTime cannot map are dropped, and any
     * exception yields false.
     */
    internal fun hasVideoCallWithinOneHour(notifications: List<NotificationResponseDTO>): Boolean {
        val currentTime = LocalDateTime.now()

        return try {
            notifications.asSequence()
                .filter { it.notificationType == "VIDEO_CALL" }
                .mapNotNull { notification ->
                    convertToLocalDateTime(notification.sendDateTime)
                }
                .any { sendDateTime ->
                    val hoursDiff = ChronoUnit.HOURS.between(currentTime, sendDateTime)
                    (-2 <= hoursDiff) && (hoursDiff < 3)
                }
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Bluetooth is the only precondition checked. A null result means navigation may go ahead.
     */
    private fun checkPreconditions(): DialogState? = when {
        !checkBluetoothState() -> DialogState.BLUETOOTH_ERROR
        else -> null
    }

    private fun checkBluetoothState(): Boolean {
        return bluetoothVerify.isBluetoothEnabled()
    }
}
