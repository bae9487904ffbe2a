package com.example.apputente.presentation.viewmodel.exercise

import android.app.Application
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.application.TelemonitApplication
import com.example.apputente.common.configuration.enums.DialogState
import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.enums.QuestionnaireCodeEnum
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.devices.enums.ConnectionStatusEnum
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.devices.manager.DevicesManager
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManagerWrapper
import com.example.apputente.common.utils.BluetoothVerifyUtils
import com.example.apputente.common.utils.NetworkUtils
import com.example.apputente.common.utils.PermissionUtils
import com.example.apputente.data.models.local.business.Prescriptions.ExercisePlanPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.MeasurementGroupPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.PrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.QuestionnairePrescriptionModel
import com.example.apputente.data.models.local.exercises.DeviceMeasurementState
import com.example.apputente.data.models.local.exercises.HealthPrescriptionExercisePlan
import com.example.apputente.data.models.local.exercises.Questionnaire
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.example.apputente.presentation.view.ui.theme_light_background_secondary
import com.example.apputente.presentation.view.ui.theme_light_background_tertiary
import com.example.apputente.presentation.view.ui.theme_light_text_placeholder
import com.example.apputente.presentation.view.ui.theme_light_text_white
import com.example.apputente.presentation.viewmodel.BaseViewModel
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import com.example.apputente.presentation.viewmodel.events.SelectDevicesMeasurementsEvent
import com.example.apputente.presentation.viewmodel.measurements.SpontaneousPrescriptionsSharedViewModel
import com.example.apputente.presentation.viewmodel.questionnaire.PageType
import com.example.apputente.presentation.viewmodel.questionnaire.QuestionnaireViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * ViewModel responsible for managing the exercise registration flow.
 * This ViewModel handles measurements, questionnaires, devices, and navigation
 * for the "before" and "after" exercise states.
 *
 * @property _selectDevices Internal list of selected devices
 * @property _questionnaires Internal list of questionnaires
 * @property _devices Internal list of connected devices
 * @property _isExerDialogVisible Visibility state for the dialog
 * @property _isConnectVisible Visibility state for the connection popup
 * @property _measurementDone Indicates if all prescriptions are done
 * @property _exerDialogState Current state of the dialog
 */
class ExerciseRegisterViewModel @Inject constructor(
    private val application: Application,
    private val apiManager: APIManager,
    private val sessionManager: SessionManagerWrapper,
    private val networkManager: NetworkManager,
    private val retryHandler: RetryHandler
) : BaseViewModel() {
    /** Wearable type selected by the user */
    private var wearableTypeEnum: WearableTypeEnum? = null

    // internal states
    private val _selectDevices = MutableStateFlow<List<IWearable>>(emptyList())
    private val _questionnaires = MutableStateFlow<List<Questionnaire>>(emptyList())
    private val _devices = MutableStateFlow<List<DeviceMeasurementState>>(emptyList())
    private val _isExerDialogVisible = MutableStateFlow(false)
    private val _isConnectVisible = MutableStateFlow(false)

    /**
     * Public flow indicating if all prescriptions have been completed.
     */
    val measurementDone: StateFlow<Boolean> get() = _measurementDone
    private var _measurementDone = MutableStateFlow(false)
    private val _exerDialogState = MutableStateFlow(DialogState.NONE)
    private val _locationPermissionGranted = MutableStateFlow(true)
    private val _isInternetAvailable = MutableStateFlow(true)

    /**
     * The current exercise type being displayed (e.g., "Medições").
     */
    private val _type = MutableStateFlow("Medições")
    val type: StateFlow<String> get() = _type

    /**
     * List of tracked recommendation elements with their completion states.
     */
    internal  val _exerciseElementsActive = mutableStateListOf<Pair<String, Boolean>>()
    /**
     * This is a read-only view of the same snapshot list, so additions made by the done checks
     * reach the UI.
     */
    val exerciseElementsActive: List<Pair<String, Boolean>> = _exerciseElementsActive

    // public states
    /**
     * Public flow of the currently selected devices.
     */
    val selectDevices: StateFlow<List<IWearable>> get() = _selectDevices

    /**
     * Public flow of the available questionnaires.
     */
    val questionnaires: StateFlow<List<Questionnaire>> get() = _questionnaires

    /**
     * Public flow of the connected devices.
     */
    val devices: StateFlow<List<DeviceMeasurementState>> get() = _devices

    /**
     * Visibility state of the exercise dialog.
     */
    val isExerDialogVisible: StateFlow<Boolean> get() = _isExerDialogVisible

    /**
     * Visibility state of the Connect Popup.
     */
    val isConnectVisible: StateFlow<Boolean> get() = _isConnectVisible

    /**
     * Current state of the exercise dialog.
     */
    val exerDialogState: StateFlow<DialogState> get() = _exerDialogState
    private val pageState = mutableStateOf(PeriodTypeEnum.BEFORE)

    private val bluetoothVerify = BluetoothVerifyUtils(TelemonitApplication.getInstance())
    private val locationPermissionChecker = PermissionUtils(TelemonitApplication.getInstance())
    private val networkUtils = NetworkUtils(application)

    private val stringResource = application

    /**
     * All items to display, combining health measurements, questionnaires,
     * and the first prescription of each device category.
     */
    private val _allItems = MutableStateFlow<List<PrescriptionModel>>(emptyList())
    val allItems: StateFlow<List<PrescriptionModel>> = _allItems

    /**
     * Map of device types to their lists of prescriptions.
     * Key is the device type name, value is the list of prescriptions for that device.
     */
    private val _programsWithTodayPrescriptions = mutableMapOf<String, List<PrescriptionModel>>()
    /**
     * This is a read-only view of the same map, so callers see each clear and refill.
     */
    val programsWithTodayPrescriptions: Map<String, List<PrescriptionModel>> = _programsWithTodayPrescriptions

    /** Cached localized title for the screen header before exercise completion */
    private val textTitleBefore = application.getString(R.string.before_DeviceScreen_Title)

    /** Cached localized title for the screen header after exercise completion */
    private val textTitleAfter = application.getString(R.string.after_DeviceScreen_Title)

    /** Cached localized button text for navigation before exercise completion */
    private val buttonTitleBefore = application.getString(R.string.before_ExerciseMeasurementsView_Button)

    /** Cached localized button text for navigation after exercise completion */
    private val buttonTitleAfter = application.getString(R.string.foward)

    /**
     * ID of the exercise prescription.
     * Mutable state to track the current prescription ID.
     * Used to identify the exercise and its associated measurements/questionnaires.
     * Initialized to an empty string.
     * This is used to fetch the prescription data.
     */
    var prescriptionId: MutableState<String>? = mutableStateOf("")

    /**
     * Prescription model containing exercise details.
     * Set to null initially, updated when loading exercise data.
     * This holds the fetched prescription data including measurements and questionnaires.
     */
    private var prescriptionAPI = mutableStateOf<ExercisePlanPrescriptionModel?>(null)

    /**
     * Initialize ExerciseHelper's period type with the current page.
     */
    init {
        // page reads pageState, which is initialized above, so this stores BEFORE in the shared
        // period until updatePage changes it.
        viewModelScope.launch {
            ExerciseHelper.periodTypeEnum = page
        }
    }

    /**
     * Get the current period type (BEFORE/AFTER).
     * This is used to determine which phase of exercise is active.
     */
    var page: PeriodTypeEnum
        get() = pageState.value
        set(value) {
            // This only updates the Compose state. updatePage also copies the value into
            // ExerciseHelper.periodTypeEnum, which the automatic lookup depends on.
            pageState.value = value
        }


    /**
     * Get the localized title text for the current state.
     * Returns before or after text based on current period.
     */
    val textTitle: String
        get() = when (page) {
            // Any period other than BEFORE shows the after text.
            PeriodTypeEnum.BEFORE -> textTitleBefore
            else -> textTitleAfter
        }

    /**
     * Get the localized button text for the current state.
     * Returns before or after button text based on current period.
     */
    val buttonTitle: String
        get() = when (page) {
            // Any period other than BEFORE shows the forward label.
            PeriodTypeEnum.BEFORE -> buttonTitleBefore
            else -> buttonTitleAfter
        }

    /**
     * Determine background color based on exercise state and measurement completion.
     * Returns different colors depending on whether measurements are done.
     */
    fun getBackgroundColor(page: PeriodTypeEnum, isMeasurementDone: Boolean): Color {
        return when {
            // This uses the same condition as getTextColor and isButtonEnabled, so an enabled
            // button always gets the tertiary background with white text.
            page == PeriodTypeEnum.AFTER || isMeasurementDone ->
                theme_light_background_tertiary
            else ->
                theme_light_background_secondary
        }
    }

    /**
     * Determine text color based on exercise state and measurement completion.
     * Returns different text colors for proper contrast with background.
     */
    fun getTextColor(page: PeriodTypeEnum, isMeasurementDone: Boolean): Color {
        return when {
            page == PeriodTypeEnum.AFTER || isMeasurementDone ->
                theme_light_text_white
            else ->
                theme_light_text_placeholder
        }
    }

    /**
     * Determine if the button should be enabled based on current state.
     * Button is enabled if:
     * - Exercise is completed (AFTER period), or
     * - Measurements are completed (BEFORE period)
     */
    fun isButtonEnabled(page: PeriodTypeEnum, isMeasurementDone: Boolean): Boolean {
        // AFTER is always enabled. BEFORE is enabled only once every item is done.
        return page == PeriodTypeEnum.AFTER || isMeasurementDone
    }

    /**
     * Update the visibility state of the exercise dialog.
     * Shows or hides the dialog based on user interaction.
     */
    fun updateIsDialogVisible(value: Boolean) {
        _isExerDialogVisible.value = value
    }

    /**
     * Update the visibility state of the Connect Popup.
     * Shows or hides the device connection popup.
     */
    fun updateIsConnectVisible(value: Boolean) {
        _isConnectVisible.value = value
    }

    /**
     * Update the current state of the exercise dialog.
     * Changes the dialog's state and triggers appropriate UI updates.
     */
    fun updateDialogState(newState: DialogState) {
        _exerDialogState.value = newState
    }

    /**
     * Loads the exercise prescription for the current prescription ID.
     * Filters its items by the current page, groups measurements by device type
     * and determines completion status.
     */
    private suspend fun loadExerciseData() {
        logInfo("InitialExerciseViewModel - prescriptionId: $prescriptionId")

        // A null prescriptionId holder passes null to the lookup.
        prescriptionAPI.value = ExerciseHelper.findExercisePlanById(prescriptionId?.value)

        logInfo("ExerciseRegiserViewModel - prescription: ${prescriptionAPI.value}")

        val healthPrePlanMeasurements = prescriptionAPI.value?.prescriptions?.let {
            ExerciseHelper.filterPrePlanMeasurementsByPeriodCode(
                it,
                page.name
            )
        }

        logInfo("ExerciseRegiserViewModel - _measurementSemDevices.value: $healthPrePlanMeasurements")

        // Filter and map questionnaires
        val healthPrePlanForms = prescriptionAPI.value?.prescriptions?.let {
            ExerciseHelper.filterPrePlanFormsByPeriodCode(
                it,
                page.name
            )
        }

        // When the prescription or its forms are null, this is skipped and the previous
        // questionnaire list is kept, unlike the other lists, which fall back to empty.
        healthPrePlanForms?.let {
            _questionnaires.value = it.map { form ->
                Questionnaire(
                    templateId = form.prescriptionId,
                    name = form.name,
                    type = form.name,
                    periodCode = form.periodCode?.name ?: ""
                )
            }
        }

        logInfo("ExerciseRegiserViewModel - _questionnaireList.value: $healthPrePlanForms")

        val healthPrePlanMeasurementDevices = prescriptionAPI.value?.prescriptions?.let {
            ExerciseHelper.filterPrePlanMeasurementsDeviceByPeriodCode(
                it,
                page.name
            )
        }

        // The map is cleared before it is refilled, so groups from the other page do not linger
        // after a page switch.
        _programsWithTodayPrescriptions.clear()
        _programsWithTodayPrescriptions.putAll(
            groupMeasurementsByDeviceType(healthPrePlanMeasurementDevices ?: emptyList())
        )

        // One row per device group: only the first prescription of each group is shown, next to
        // the measurements without a device and the forms. For example, two prescriptions keyed
        // "X" give one "X" row.
        _allItems.value = mutableListOf<PrescriptionModel>().apply {
            addAll(healthPrePlanMeasurements ?: emptyList())
            addAll(healthPrePlanForms ?: emptyList())
            addAll(
                programsWithTodayPrescriptions.values
                    .mapNotNull { it.firstOrNull() }
                    .toList()
            )
        }.filterNotNull()

        // This must run after _allItems is assigned, because areAllPrescriptionsDone reads
        // allItems.value. It also records finished items in _exerciseElementsActive as a side
        // effect.
        _measurementDone.value = areAllPrescriptionsDone()

        logInfo("ExerciseRegiserViewModel - _allItems.value: ${_measurementDone.value}")
    }

    /**
     * Groups measurements by their device type for display.
     * Manual and unknown device groups are keyed by group type, other devices by device type.
     *
     * @param measurementsDevice List of prescription models
     * @return Map of device type names to their measurement lists
     */
    private fun groupMeasurementsByDeviceType(
        measurementsDevice: List<PrescriptionModel>
    ): Map<String, List<PrescriptionModel>> {
        // Besides choosing the key, this assigns the device to every auto-connect measurement
        // group, and that assignment later decides the automatic branch in getMeasurementGroup and
        // the device branch in handleItemClick. MANUALBIO and UNKNOWN groups are keyed by group
        // type, never get a device, and take the manual paths.
        return measurementsDevice.groupBy { prescriptionModel ->
            when (prescriptionModel) {
                is MeasurementGroupPrescriptionModel -> {
                    // Handle measurement group prescriptions
                    when {
                        // Manual or unknown devices use the group type name
                        prescriptionModel.deviceType == WearableTypeEnum.MANUALBIO ||
                                prescriptionModel.deviceType == WearableTypeEnum.UNKNOWN -> {
                            prescriptionModel.groupType.name
                        }
                        // Auto-connect devices use the device type name
                        else -> {
                            // Retrieve the device for this wearable type
                            prescriptionModel.device = DevicesManager.getInstance(application).getDeviceByType(
                                WearableTypeEnum.valueOf(prescriptionModel.deviceType.name)
                            )
                            prescriptionModel.deviceType.name
                        }
                    }
                }
                is QuestionnairePrescriptionModel -> {
                    // Questionnaires are grouped by their name
                    prescriptionModel.name
                }
                else -> {
                    // Other types use their prescription ID
                    prescriptionModel.prescriptionId
                }
            }
        }
    }

    /**
     * Checks if all prescriptions in the current list are completed.
     * Returns true if all measurements and questionnaires are done.
     */
    fun areAllPrescriptionsDone(): Boolean {
        val currentList = allItems.value // Get the list here
        // With no items the page counts as done, so the button is enabled immediately.
        if (currentList.isEmpty()) {
            return true // If empty, consider it done
        }
        return currentList.all { prescriptionModel ->
            isPrescriptionDone(prescriptionModel)
        }
    }

    /**
     * Builds a list of prescription and event hub prescription ID pairs for a device.
     * Used for tracking measurements per device type.
     */
    private fun buildPrescriptionListForDevice(deviceType: WearableTypeEnum): List<Pair<String, Long>> {
        // Lookup is by device type name, so it only finds groups keyed by auto-connect device
        // type. Every entry gets the plan's single event hub id; for example, prescriptions "a"
        // and "b" with id 7 give [(a,7),(b,7)]. A null event hub id or an absent group gives an
        // empty list.
        val deviceGroup = _programsWithTodayPrescriptions[deviceType.name] ?: emptyList()
        return deviceGroup.mapNotNull { prescriptionModel ->
            val prescriptionIdLocal = prescriptionModel.prescriptionId
            val eventHubId = prescriptionAPI.value?.eventHubPrescriptionId
            if (eventHubId != null) {
                Pair(prescriptionIdLocal, eventHubId)
            } else {
                null
            }
        }
    }


    /**
     * Determines if a prescription is completed.
     * Returns true if the measurement or questionnaire is done.
     */
    fun isPrescriptionDone(prescriptionModel: PrescriptionModel): Boolean {
        return when (prescriptionModel) {
            is QuestionnairePrescriptionModel -> {
                isQuestionnaireDone(prescriptionModel)
            }
            is MeasurementGroupPrescriptionModel -> {
                isMeasurementDone(prescriptionModel)
            }
            else -> {
                // Any other prescription type is never done, so a single such item keeps
                // areAllPrescriptionsDone false.
                false
            }
        }
    }

    /**
     * Gets the value text for a prescription to display in UI.
     * Returns appropriate text based on the prescription type.
     */
    fun measurementValueText(prescriptionModel: PrescriptionModel): String? {
        return when (prescriptionModel) {
            is QuestionnairePrescriptionModel -> {
                getQuestionnaireValueText(prescriptionModel)
            }
            is MeasurementGroupPrescriptionModel -> {
                getMeasurementValueText(prescriptionModel)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Determines if a measurement prescription is completed.
     * Checks if there's actual measurement data present.
     */
    private fun isMeasurementDone(prescriptionModel: MeasurementGroupPrescriptionModel): Boolean {
        // Only the first value of the first group is checked, and a null or blank value counts as
        // not done. Once a group is done, its code is added to _exerciseElementsActive a single
        // time and never removed here.
        val (groupMeasurements, code) = getMeasurementGroup(prescriptionModel) ?: return false
        val value = groupMeasurements?.firstOrNull()?.healthMeasurement?.firstOrNull()?.value
        val isDone = !value.isNullOrBlank()

        if (isDone) {
            val alreadyExists = _exerciseElementsActive.any { it.first == code }
            if (!alreadyExists) {
                _exerciseElementsActive.add(code to true)
            }
        }

        return isDone
    }

    /**
     * Gets the measurement group data for display.
     * This data comes from either automatic or manual measurements.
     */
    private fun getMeasurementGroup(
        prescriptionModel: MeasurementGroupPrescriptionModel
    ): Pair<List<ManualGroupMeasurement>?, String>? {
        // A device assigned during grouping selects the automatic lookup. Without a device, the
        // lookup is by measurement code and period.
        return if (prescriptionModel.device != null) {
            val automatic = findAutomaticMeasurement(prescriptionModel)
            if (automatic != null) {
                // The code is the device type's toString. When devices is null, this becomes the
                // text "null", so all such groups share one key.
                automatic.devices?.healthGroupMeasurement to (automatic.devices?.wearableDeviceType ?: null).toString()
            } else null
        } else {
            val manual = findManualMeasurement(prescriptionModel)
            if (manual != null) {
                // The manual code comes from the first group, or is an empty string when there are
                // no groups.
                manual.groupMeasurement to (manual.groupMeasurement?.firstOrNull()?.code ?: "")
            } else null
        }
    }

    /**
     * Gets the measurement value to display as text.
     * This is used for showing measurement results in the UI.
     */
    private fun getMeasurementValueText(prescriptionModel: MeasurementGroupPrescriptionModel): String? {
        val (healthGroupMeasurement, code) = getMeasurementGroup(prescriptionModel) ?: return null
        val groupMeasurement = healthGroupMeasurement

        // isMeasurementDone also adds the item to _exerciseElementsActive, so asking for the text
        // can change that list.
        return if (groupMeasurement != null && isMeasurementDone(prescriptionModel)) {
            getMeasurementValue(groupMeasurement)
        } else null
    }

    /**
     * Finds an automatic measurement in the exercise plan.
     * These are measurements that come from connected devices.
     */
    private fun findAutomaticMeasurement(
        prescriptionModel: MeasurementGroupPrescriptionModel
    ): HealthPrescriptionExercisePlan? {
        // Automatic results are matched on the device type and the shared
        // ExerciseHelper.periodTypeEnum, not on the model's own period code. That global must
        // already hold the current page before this runs.
        return ExerciseHelper.healthPrescriptionExercisePlan.find { plan ->
            plan.devices?.wearableDeviceType == prescriptionModel.deviceType &&
                    plan.prescriptionType.periodCode == ExerciseHelper.periodTypeEnum
        }
    }

    /**
     * Finds a manual measurement in the exercise plan.
     * These are measurements that require user input.
     */
    private fun findManualMeasurement(
        prescriptionModel: MeasurementGroupPrescriptionModel
    ): HealthPrescriptionExercisePlan? {
        // A plan matches when one of its measurement codes equals a prescribed type name and its
        // period name equals the model's period name. Two null periods also count as equal.
        return ExerciseHelper.healthPrescriptionExercisePlan.firstOrNull { plan ->
            plan.groupMeasurement?.any { measurementGroup ->
                measurementGroup.healthMeasurement.any { measurement ->
                    val matchingMeasurement = prescriptionModel.measurements.find {
                        it.type.name == measurement.code
                    }

                    measurement.code == matchingMeasurement?.type?.name &&
                            plan.prescriptionType.periodCode?.name == prescriptionModel.periodCode?.name
                } == true
            } == true
        }
    }

    /**
     * Determines if a questionnaire is completed.
     * Checks if the questionnaire has any visible questions.
     */
    private fun isQuestionnaireDone(questionnaire: QuestionnairePrescriptionModel): Boolean {
        val result = findQuestionnaireInsideExercisePlan(questionnaire)
        val quest =  result?.formTemplate
        val questions = quest?.visibleQuestions

        if (quest != null && questions != null) {
            // Done means the template has at least one visible question. A missing result,
            // template or question list counts as not done.
            val allAnswersAvailable = questions.isEmpty()
            val done = !allAnswersAvailable

            if (done) {
                // Finished questionnaires are recorded under the template id, and only once.
                val alreadyExists = _exerciseElementsActive.any { it.first == quest.id }
                if (!alreadyExists) {
                    _exerciseElementsActive.add(quest.id to true)
                }
            }

            return done
        }

        return false
    }

    /**
     * Gets the value text for a questionnaire to display in UI.
     * Returns a success message if the questionnaire is done.
     */
    private fun getQuestionnaireValueText(questionnaire: QuestionnairePrescriptionModel): String? {
        return if (isQuestionnaireDone(questionnaire)) {
            application.getString(R.string.exercise_questionnaire_submitted)
        } else null
    }

    /**
     * Finds a questionnaire inside an exercise plan.
     * Matches by form template ID and period code.
     */
    private fun findQuestionnaireInsideExercisePlan(
        questionnaire: QuestionnairePrescriptionModel
    ): HealthPrescriptionExercisePlan? {
        return ExerciseHelper.healthPrescriptionExercisePlan.find { plan ->
            val idEquals = plan.formTemplate?.id == questionnaire.prescriptionId
            // Comparing period names makes two null period codes a match.
            val periodEquals = plan.prescriptionType.periodCode?.name ==
                    questionnaire.periodCode?.name

            idEquals && periodEquals
        }
    }

    /**
     * Gets a formatted string representation of measurement values.
     * Combines multiple measurement values for the same code.
     */
    private fun getMeasurementValue(groupMeasurement: List<ManualGroupMeasurement>?): String {
        // Values are grouped by code, and each group uses the unit of its first measurement. For
        // example, codes SYS and DIA with values 120 and 80 in one group, unit mmHg, give "120/80
        // mmHg". Several groups are joined with ", ". A null unit is written as the text "null".
        return groupMeasurement?.let { measurements ->
            val grouped = measurements.groupBy { it.code }

            val formatted = grouped.map { (code, measurements) ->
                val values = measurements.flatMap { measurement ->
                    measurement.healthMeasurement.map { it.value }
                }

                val unit = measurements.firstOrNull()?.healthMeasurement?.firstOrNull()?.unit

                if (values.size > 1) {
                    values.joinToString("/") + " $unit"
                } else {
                    // This assumes every group holds at least one value, because first() throws on
                    // an empty list.
                    values.first().toString() + " $unit"
                }
            }

            formatted.joinToString(", ")
        } ?: ""
    }

    /**
     * Updates the page type and reloads exercise data.
     * Called when navigating between BEFORE/AFTER tabs to refresh content.
     */
    fun updatePage(newPage: PeriodTypeEnum, onFinished: () -> Unit) {
        // The order matters: page first, then the shared period that findAutomaticMeasurement
        // reads, then the reload. onFinished runs only after the new items and the done flag are
        // set.
        viewModelScope.launch {
            page = newPage
            ExerciseHelper.periodTypeEnum = page
            loadExerciseData()
            onFinished()
        }
    }

    /**
     * Navigate to the initial exercise screen.
     * Sets up the start destination for proper back navigation.
     */
    fun navigateToInitialExercise(prescriptionId: String, navController: NavController?) {
        // Without a controller, nothing changes, including the start destination.
        if (navController == null) return

        // The return point is fixed to the AFTER page of this prescription, so coming back from
        // the initial exercise screen opens the after measurements.
        val period = PeriodTypeEnum.AFTER

        ExerciseHelper.startDestination = "exerciseRegisterView/$period/$prescriptionId"

        // Pops back to the today-program entry, keeping it, without saving or restoring state, and
        // avoids a duplicate on top.
        navController.navigate("initialExerciseView/$prescriptionId") {
            popUpTo("homeView/todayProgramView") {
                saveState = false
            }
            restoreState = false
            launchSingleTop = true
        }
    }

    /**
     * Handles events from the selection screen.
     * Processes device selection, device connection status, and navigation.
     * Also handles the "Navigate Back" event.
     *
     * @param event The event to handle
     * @param navController Navigation controller for screen transitions
     */
    fun onEvent(
        event: SelectDevicesMeasurementsEvent,
        navController: NavController,
        synchronizeViewModel: SynchronizeViewModel
    ) {
        when (event) {
            SelectDevicesMeasurementsEvent.NavigateBack -> handleNavigateBack(navController)
            is SelectDevicesMeasurementsEvent.ItemClicked -> handleItemClicked(
                event,
                navController,
                synchronizeViewModel
            )
        }
    }

    /**
     * Navigate to the device scan screen.
     * Sets up the start destination and device type.
     */
    private fun navigateToScanView(
        event: SelectDevicesMeasurementsEvent.ItemClicked,
        navController: NavController
    ) {
        // The measurements are replaced with copies carrying the plan's prescription and event hub
        // ids before leaving the screen.
        event.device.healthGroupMeasurement = event.device.healthGroupMeasurement?.map { measurement ->
            measurement.copy(
                prescriptionId = prescriptionAPI.value?.prescriptionId,
                prescriptionCode = prescriptionAPI.value?.eventHubPrescriptionId,
            )
        }

        // This records where the flow returns to, with the current page and prescription id.
        ExerciseHelper.startDestination = "exerciseRegisterView/$page/${prescriptionId?.value}"

        // Navigate to the next screen
        navController.navigate(
            "scanDeviceView/${event.device.wearableDeviceType}?previousScreen=exerciseRegisterView/$page/${prescriptionId?.value}"
        )
    }

    /**
     * Check if Bluetooth is enabled.
     * Returns true if Bluetooth is available and enabled.
     */
    private fun checkBluetoothState(): Boolean {
        return bluetoothVerify.isBluetoothEnabled()
    }

    /**
     * Check if location permission is granted.
     * Updates the state and returns the result.
     */
    private fun checkLocationPermission(): Boolean {
        // The result is also kept in state so it can be observed.
        _locationPermissionGranted.value = locationPermissionChecker.isLocationPermissionGranted()
        return _locationPermissionGranted.value
    }

    /**
     * Check if internet connection is available.
     * Updates the state and returns the result.
     */
    private fun checkInternetConnection(): Boolean {
        // The result is also kept in state so it can be observed.
        _isInternetAvailable.value = networkUtils.isInternetAvailable()
        return _isInternetAvailable.value
    }

    /**
     * Navigate to the questionnaire screen.
     * Sets up the start destination and questionnaire type.
     */
    private fun navigateToQuestionnaire(
        navController: NavController,
        questionnaire: QuestionnairePrescriptionModel
    ) {
        viewModelScope.launch {
            // The first enum entry wins. It matches on code, enum name or localized title. An
            // entry whose rest is null or 0 is never passed to getString, because 0 is not a
            // resource id. Since && binds tighter than ||, the resource test forms one clause.
            // With no match the route carries "null".
            val questionnaireType = QuestionnaireCodeEnum.entries.firstOrNull {
                it.code == questionnaire.type.code ||
                        it.code == questionnaire.name ||
                        it.name == questionnaire.name ||
                        it.rest != null && it.rest != 0 && application.getString(it.rest) == questionnaire.name
            }?.code

            // Set the start destination for the exercise view
            ExerciseHelper.startDestination =
                "exerciseRegisterView/$page/${prescriptionId?.value}"

            // Navigate to the questionnaire screen
            navController.navigate(
                "onBoardingQuestionnaireView/${PageType.INTRODUCTION}/$questionnaireType?questionnaireDtoID=${questionnaire.prescriptionId}"
            )

            Log.d(
                "ExerciseRegisterVM",
                "Navegando para questionário: ${questionnaire.type.name} $questionnaireType $prescriptionId"
            )
        }
    }

    /**
     * Navigate to the next screen based on exercise state.
     * Handles navigation for both BEFORE and AFTER periods appropriately.
     *
     * @param navController Navigation controller for screen transitions
     * @param page Current period (BEFORE/AFTER)
     */
    fun navigateToNextScreen(navController: NavController, page: PeriodTypeEnum) {
        viewModelScope.launch {
            NavigateToNextScreenCoroutine(this@ExerciseRegisterViewModel, navController, page)()
        }
    }

    /**
     * Handle the NavigateBack event.
     * Pops back to the previous screen in the navigation stack.
     */
    private fun handleNavigateBack(navController: NavController) {
        navController.popBackStack()
    }

    /**
     * Handle the ItemClicked event.
     * Passes the device's prescription IDs to the synchronization view model
     * and navigates based on the device connection status.
     */
    private fun handleItemClicked(
        event: SelectDevicesMeasurementsEvent.ItemClicked,
        navController: NavController,
        synchronizeViewModel: SynchronizeViewModel
    ) {
        // Update event hub with prescription IDs for the clicked device
        synchronizeViewModel.updateListOfPrescriptionIdAndEventHub(
            buildPrescriptionListForDevice(
                event.device.wearableDeviceType
            )
        )

        // Paired devices, connected or not, go to synchronization. Devices that are unpaired or
        // not scanned go to the scan screen first.
        when (event.device.connectionStatus) {
            ConnectionStatusEnum.PairedConnected -> navigateToProperView(event, navController)
            ConnectionStatusEnum.PairedNotConnected -> navigateToProperView(event, navController)
            ConnectionStatusEnum.NotPairedNotConnected -> navigateToScanView(event, navController)
            ConnectionStatusEnum.NotScannedNotConnected -> navigateToScanView(event, navController)
        }
    }

    /**
     * Navigate to the device synchronization screen.
     */
    private fun navigateToProperView(
        event: SelectDevicesMeasurementsEvent.ItemClicked,
        navController: NavController
    ) {
        ExerciseHelper.startDestination = "exerciseRegisterView/$page/${prescriptionId?.value}"
        // The same id stamping as for scanning, so measurements synced from this screen carry the
        // plan's ids.
        event.device.healthGroupMeasurement = event.device.healthGroupMeasurement?.map { measurement ->
            measurement.copy(
                prescriptionId = prescriptionAPI.value?.prescriptionId,
                prescriptionCode = prescriptionAPI.value?.eventHubPrescriptionId,
            )
        }

        navController.navigate("synchronizeDeviceView/${event.device.wearableDeviceType}")
    }

    /**
     * Show the Connect Popup.
     * Updates visibility state and stores the wearable type.
     */
    private fun showConnectPopup(event: SelectDevicesMeasurementsEvent.ItemClicked) {
        updateIsConnectVisible(true)
        wearableTypeEnum = event.device.wearableDeviceType
    }

    /**
     * Navigate to the manual measurement detail screen.
     * Sets up the start destination for proper navigation.
     */
    private fun navigateToManualMeasurement(navController: NavController) {
        ExerciseHelper.startDestination = "exerciseRegisterView/$page/${prescriptionId?.value}"
        navController.navigate("manualMeasurementsDetailView")
    }

    /**
     * Roll back the exercise measurements.
     */
    fun rollBackExercises() {
        viewModelScope.launch {
            RollBackExercisesCoroutine()()
        }
    }

    /**
     * Checks device preconditions before allowing measurement navigation.
     * @return DialogState if a precondition failed, null if all checks pass
     */
    private fun checkPreconditions(): DialogState? = when {
        // The checks run in this order and only the first failure is reported. Location and
        // internet state are refreshed only when the earlier checks pass.
        !checkBluetoothState() -> DialogState.BLUETOOTH_ERROR
        !checkLocationPermission() -> DialogState.PERMISSION_ERROR
        !checkInternetConnection() -> DialogState.NO_INTERNET
        else -> null
    }

    /**
     * Handles screen navigation for BEFORE/AFTER periods.
     * AFTER requires measurements completed before navigating; BEFORE navigates immediately.
     */
    fun handleNavigation(
        navController: NavController,
        page: PeriodTypeEnum,
        isMeasurementDone: Boolean
    ) {
        // AFTER blocks navigation with a warning until measurements are done. BEFORE always
        // proceeds.
        if (page == PeriodTypeEnum.AFTER && !isMeasurementDone) {
            updateDialogState(DialogState.WARNING_MEASUREMENT)
            updateIsDialogVisible(true)
            return
        }
        navigateToNextScreen(navController, page)
    }

    /**
     * Handles item taps from the measurement list screen.
     * Routes to the questionnaire for forms, checks device preconditions then
     * handles the device click, or navigates directly to the manual measurement detail view.
     */
    fun handleItemClick(
        item: PrescriptionModel,
        navController: NavController,
        page: PeriodTypeEnum,
        sharedViewModel: SpontaneousPrescriptionsSharedViewModel,
        questViewModel: QuestionnaireViewModel,
        synchronizeViewModel: SynchronizeViewModel
    ) {
        when {
            item is QuestionnairePrescriptionModel -> {
                navigateToQuestionnaire(navController, item)
            }

            // This branch must stay above the plain measurement branch, because that one also
            // matches items that have a device.
            item is MeasurementGroupPrescriptionModel && item.device != null -> {
                // Any failed precondition shows its dialog and stops before the device event.
                if (checkPreconditions() != null) {
                    updateDialogState(checkPreconditions()!!)
                    updateIsDialogVisible(true)
                    return
                }
                item.device?.let { device ->
                    onEvent(
                        SelectDevicesMeasurementsEvent.ItemClicked(device),
                        navController,
                        synchronizeViewModel
                    )
                }
            }

            item is MeasurementGroupPrescriptionModel -> {
                // The manual group is built from the group type name, then tagged with the plan's
                // ids when a plan is loaded.
                val selectedMeasurement = MeasurementsHelper.addGroupHealthMeasurements(
                    code = item.groupType.name,
                    context = application,
                )

                prescriptionAPI.value?.let { prescription ->
                    selectedMeasurement.prescriptionId = prescription.prescriptionId
                    selectedMeasurement.prescriptionCode = prescription.eventHubPrescriptionId
                }

                // Prescribed limits and decimals are copied onto each matching code. Codes without
                // a match are logged and left unchanged.
                item.measurements.forEach { measure ->
                    selectedMeasurement.healthMeasurement
                        .find { it.code == measure.type.name }
                        ?.apply {
                            minValue = measure.min.toDouble()
                            maxValue = measure.max.toDouble()
                            decimals = measure.decimalPlaces
                        }
                        ?: Log.w("MeasurementUpdate", "Measurement ${measure.type.name} not found")
                }

                sharedViewModel.updateSelectedMeasurement(selectedMeasurement)
                navigateToManualMeasurement(navController)
            }
        }
    }
}
