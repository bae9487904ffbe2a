/*
 * Lists the patient's spontaneous prescriptions by type and records manual measurements against
 * them. fetchData fills one of three StateFlow lists from the local database: measurement groups,
 * questionnaires or exercise plans. For a measurement group, the UI selects it with
 * updateSelectedMeasurement, sizes the input checks with initializeList, flips entries with
 * updateValidity, and calls sendMeasurement once allValid holds. sendMeasurement pushes one batch
 * per linked prescription to EventHub, stores local records for each successful batch, starts a
 * background sync and then navigates or shows a global error.
 */
package com.example.apputente.presentation.viewmodel.measurements

import android.app.Application
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import com.example.apputente.business.system.eventhub.EventHubService
import com.example.apputente.common.configuration.enums.DialogType
import com.example.apputente.common.configuration.enums.PrescriptionTypeEnum
import com.example.apputente.common.configuration.enums.QuestionnaireCodeEnum
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.configuration.extensions.logWarning
import com.example.apputente.common.configuration.extensions.previousNavigation
import com.example.apputente.common.configuration.extensions.sortHealthMeasurementsByGroup
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.dialogs.TitleDescriptionModel
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.common.helpers.LoaderHelper
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.common.helpers.QuestionnaireHelper
import com.example.apputente.common.helpers.QuestionnaireResources
import com.example.apputente.common.helpers.SmartphoneInfoHelper
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.APIResponseEnum
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.MockApi.MockController
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.common.session.SessionManagerWrapper
import com.example.apputente.data.models.dto.eventhub.EventHubRequestDTO
import com.example.apputente.data.models.local.measurementModel.HealthMeasurement
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.example.apputente.presentation.viewmodel.BaseViewModel
import com.example.apputente.presentation.viewmodel.connectDevices.SynchronizeViewModel
import com.example.apputente.presentation.viewmodel.measurements.startExercisePlan as startExercisePlanCoroutine
import dagger.hilt.android.internal.Contexts
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import pt.jalderel.spms.telemonitsns.R

/**
 * Hilt-injected view model. Its selection and validity state is plain Compose state, read directly
 * by composables, while the filtered lists are exposed as StateFlows.
 */
@HiltViewModel
class SpontaneousPrescriptionsSharedViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    internal val application: Application,
    private val sessionManagerWrapper: SessionManagerWrapper,
    internal val apiManager: APIManager,
    internal val networkManager: NetworkManager,
    internal val retryHandler: RetryHandler,
) : BaseViewModel() {

    // Currently selected measurement group
    var selectedGroupMeasurement: ManualGroupMeasurement? by mutableStateOf(null)

    // StateFlow for the measurements option dialog (shows sub-measures list)
    private val _showMeasurementInfoDialog = MutableStateFlow(false)
    /**
     * Read-only view of the dialog flag; only onDialogShow changes it.
     */
    val showMeasurementInfoDialog: StateFlow<Boolean> get() = _showMeasurementInfoDialog.asStateFlow()

    // Validity flags of the measurement inputs
    private val _isValidList: SnapshotStateList<Boolean> = mutableStateListOf()
    /**
     * Exposed as a plain List so callers can read it but not change it; reads still come from the
     * snapshot list, so composables observe updates made through updateValidity.
     */
    val isValidList: List<Boolean> get() = _isValidList

    /**
     * The shared DatabaseManager instance, used for all queries and inserts below.
     */
    internal val databaseManager: DatabaseManager = DatabaseManager.getInstance()
    private val eventHubService = EventHubService()

    private val _measurementsFilteredList = MutableStateFlow<List<ManualGroupMeasurement>>(emptyList())
    val measurementsFilteredList: StateFlow<List<ManualGroupMeasurement>> = _measurementsFilteredList

    private val _questionnairesFilteredList = MutableStateFlow<List<QuestionnaireResources>>(emptyList())
    val questionnairesFilteredList: StateFlow<List<QuestionnaireResources>> = _questionnairesFilteredList

    private val _exercisePlansFilteredList = MutableStateFlow<List<QuestionnaireResources>>(emptyList())
    val exercisePlansFilteredList: StateFlow<List<QuestionnaireResources>> = _exercisePlansFilteredList

    /**
     * Built from the session wrapper; processAndSendMeasurementsToEventHub asks it whether mock
     * mode is on before sending anything.
     */
    private val mockController = MockController(sessionManagerWrapper)

    /**
     * Filters and prepares data to be displayed on the screen.
     * Removes old data and loads the appropriate data for the prescriptionType.
     *
     * @param prescriptionType The type of prescription system to filter display entries.
     */
    fun fetchData(prescriptionType: PrescriptionTypeEnum) {
        // The process functions only launch coroutines, so fetchData returns before any list is
        // filled. Exceptions thrown later inside those coroutines fall outside this try.
        try {
            // Clear each list individually
            _measurementsFilteredList.value = emptyList()
            // All three lists are cleared first, so switching prescription type never leaves
            // entries of the previous type visible while the new query runs.
            _questionnairesFilteredList.value = emptyList()
            _exercisePlansFilteredList.value = emptyList()

            // Any other prescription type leaves all three lists empty.
            when (prescriptionType) {
                PrescriptionTypeEnum.BIOMETRIC_PARAMETER -> processMeasurementGroups()
                PrescriptionTypeEnum.QUESTIONNAIRES -> processQuestionnaires()
                PrescriptionTypeEnum.PHYSICAL_REHABILITATION -> processExercisePlans()
                else -> {}
            }
        } catch (e: Exception) {
            logError("ManualMeasurementsSharedViewModel - Erro ao carregar dados: ${e.message}")
        }
    }

    /**
     * Process measurement groups for the list display.
     */
    private fun processMeasurementGroups() {
        // Runs on viewModelScope, so the query is cancelled if the view model is cleared before it
        // ends.
        viewModelScope.launch {
            // A group that MeasurementsHelper cannot map is logged and dropped, so one bad group
            // does not hide the others. The result is sorted by description, ignoring case.
            val filteredList = databaseManager
                .measurementGroupPrescriptionRepository
                .getDistinctByType()
                .mapNotNull { group ->
                    val measurements = databaseManager
                        .measurementPrescriptionRepository
                        .getMeasurementPrescriptions(group.measurementGroupPrescriptionsId)

                    // Each group's measurement prescriptions are fetched by the group's id, one
                    // query per group, before mapping.
                    MeasurementsHelper.mapMeasurementGroupToMeasurementGroupDB(group, measurements, context)
                        ?: run {
                            logError("Falha ao mapear grupo: ${group.measurementGroupPrescriptionsId}")
                            null
                        }
                }
                .sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.description })

            // Replaces the whole list in one assignment, so collectors see either the empty list
            // or the finished, sorted one.
            _measurementsFilteredList.value = filteredList
        }
    }

    /**
     * Process active questionnaires for the list display.
     */
    private fun processQuestionnaires() {
        // Only the first questionnaire of each type is kept, and types that match no
        // QuestionnaireCodeEnum code are dropped. If the first query returns null, the final list
        // is empty even when personalized questionnaires exist, because the combine step starts
        // from that result.
        viewModelScope.launch {
            // 1. Fetch resources for prefixed codes - avoid unnecessary calculations if null
            val questionnairesResources = databaseManager
                .questionnairePrescriptionRepository
                .getActiveQuestionnairesByTypeNotInsideExercisePlan()
                ?.distinctBy { it.type }
                ?.mapNotNull { questionnaire ->
                    QuestionnaireCodeEnum.entries
                        .firstOrNull { it.code == questionnaire.type }
                        ?.let { QuestionnaireHelper.getQuestionnaireResources(it, context) }
                        ?.copy(templateId = questionnaire.questionnaireDtoId)
                }

            // 2. Fetch personalized
            val personalizedResources = databaseManager
                .questionnairePrescriptionRepository
                .getActiveCustomQuestionnairesNotInsideExercisePlan()
                ?.map { questionnaire ->
                    QuestionnaireResources(
                        prescriptionId = questionnaire.prescriptionId.toString(),
                        title = questionnaire.name,
                        description = questionnaire.name,
                        iconDrawable = R.drawable.ic_insufcard
                    )
                }

            // 3. Combine and sort
            val finalFilteredList =
                questionnairesResources?.filter { it.type != QuestionnaireCodeEnum.PERSONALIZED.code }
                    ?.plus(personalizedResources ?: emptyList())
                    ?.sortedWith(compareBy(nullsLast(String.CASE_INSENSITIVE_ORDER)) { it.title }) ?: emptyList()

            // Entries are sorted by title, ignoring case, with null titles last. For example,
            // titles "b", null and "A" end up as "A", "b", null.
            _questionnairesFilteredList.value = finalFilteredList
        }
    }

    /**
     * Process exercise plans for the list display.
     */
    private fun processExercisePlans() {
        // Plans are read from all prescriptions and filtered in memory, not by a query.
        viewModelScope.launch {
            // Type and status are compared as exact, case-sensitive strings, so only records with
            // exactly "PHYSICAL_REHABILITATION" and "ACTIVE" are listed.
            val filteredExercisePlans = databaseManager
                .prescriptionRepository
                .getAllRecords()
                .filter { it.type == "PHYSICAL_REHABILITATION" }
                .filter { it.status == "ACTIVE" }
                .map {
                    // Exercise plan entries carry only prescriptionId, description and icon; the
                    // list is sorted by description with nulls last.
                    QuestionnaireResources(
                        prescriptionId = it.prescriptionId,
                        description = it.name,
                        iconDrawable = R.drawable.ic_exercise
                    )
                }
                .sortedWith(compareBy(nullsLast(String.CASE_INSENSITIVE_ORDER)) { it.description })

            // Published as one replacement, as with the other two lists.
            _exercisePlansFilteredList.value = filteredExercisePlans
        }
    }

    /**
     * The loader is shown right away, before the coroutine starts. The work is done by the
     * package-level function imported under an alias, because this member of the same name would
     * otherwise shadow it.
     */
    fun startExercisePlan(navController: NavController, prescriptionId: String?) {
        LoaderHelper.showLoader()
        logInfo("ExerciseRegisterViewModel - Starting exercise plan for prescription ID: $prescriptionId")
        viewModelScope.launch {
            // Receives this view model and the NavController, so it can act on this instance's
            // state and navigate from inside the coroutine.
            startExercisePlanCoroutine(
                prescriptionId,
                this@SpontaneousPrescriptionsSharedViewModel,
                navController
            )
        }
    }

    /**
     * Gets measurement logo based on measurement code.
     */
    fun getLogo(
        prescriptionType: String,
        measurementSource: String?,
        measurementType: String,
    ): Int {
        // Delegates the icon choice to MeasurementsHelper and passes the Application obtained from
        // the injected context through Hilt's Contexts helper.
        return MeasurementsHelper.getImgFromCode(
            prescriptionType,
            measurementSource,
            measurementType,
            Contexts.getApplication(context)
        )
    }

    /**
     * Updates the selected group measurement.
     * This is the single source of truth for measurement selection.
     */
    fun updateSelectedMeasurement(groupMeasurement: ManualGroupMeasurement) {
        // Logs the group as it was passed in, before reordering.
        logInfo("ManualMeasurementsSharedViewModel - Selected Group Measurement: $groupMeasurement")
        // Stores a copy whose healthMeasurement list is reordered for the group's code. Since this
        // is Compose state, every composable reading the selection recomposes.
        selectedGroupMeasurement = groupMeasurement.copy(
            healthMeasurement = sortHealthMeasurementsByGroup(
                groupMeasurement.code,
                groupMeasurement.healthMeasurement
            )
        )
    }

    /**
     * Check if the selected measurement has sub-measurements.
     */
    fun hasSubMeasures(): Boolean {
        // True only for two or more measurements. For example, a group of 2 gives true, while a
        // group of 1, an empty group or no selection gives false.
        val hasSub = (selectedGroupMeasurement?.healthMeasurement?.size ?: 0) > 1

        logInfo("ManualMeasurementsSharedViewModel - Has Sub Measures: $hasSub")

        return hasSub
    }

    /**
     * Controls the visibility of the MeasurementOptionsDialog
     */
    fun onDialogShow(value: Boolean) {
        logInfo("ManualMeasurementsSharedViewModel - Show Measurement Info Dialog: $value")
        // Writing the StateFlow value makes collectors of showMeasurementInfoDialog show or hide
        // the dialog.
        _showMeasurementInfoDialog.value = value
    }

    /**
     * Maps the selected measurement and its sub-measures to a list of TitleDescriptionModel for dialog display.
     */
    fun mapTitleAndDescriptionToListModel(): List<TitleDescriptionModel> {
        // The log shows the selected measurements, but the list below is built from a separate
        // source.
        logInfo("ManualMeasurementsSharedViewModel - Selected Group Measurement: ${selectedGroupMeasurement?.healthMeasurement}")

        // Rebuilds the group definition from its code through MeasurementsHelper instead of using
        // the selected group's measurements. With no selection this is null, and an empty list is
        // returned.
        val savedGroupMeasurement = selectedGroupMeasurement?.code?.let { groupCode ->
            MeasurementsHelper.addGroupHealthMeasurements(groupCode, context)
        }

        // Gets one entry per measurement that has info text; measurements whose info is null are
        // skipped.
        val measurementsList = mutableListOf<TitleDescriptionModel>()

        // Keeps the order of the measurements returned by addGroupHealthMeasurements.
        savedGroupMeasurement?.healthMeasurement?.forEach { measurement ->
            measurement.info?.let { info ->
                measurementsList.add(
                    TitleDescriptionModel(
                        title = measurement.description,
                        description = info
                    )
                )
            }
        }

        logInfo("ManualMeasurementsSharedViewModel - Mapped Title and Description to List Model: $measurementsList")

        // Returns a new list on each call; nothing here keeps it.
        return measurementsList
    }

    /**
     * Initializes the validity list for measurement inputs.
     */
    fun initializeList(size: Int) {
        // Must run before any updateValidity call, with size equal to the number of inputs shown.
        logInfo("ManualMeasurementsSharedViewModel - Initializing List with size: $size")
        // Clearing first stops flags from an earlier group carrying over. Every new entry starts
        // false, so allValid stays false until each index has been reported valid.
        _isValidList.clear()
        // Add in batch to minimize recompositions
        _isValidList.addAll(List(size) { false })
    }

    /**
     * Updates the validity of a specific measurement input at the given index.
     */
    fun updateValidity(index: Int, isValid: Boolean) {
        // The index must be in 0 until the size given to initializeList, or the list access
        // throws.
        logInfo("ManualMeasurementsSharedViewModel - Updating Validity at index $index to $isValid")
        // SnapshotStateList automatically triggers UI updates
        _isValidList[index] = isValid
    }

    /**
     * Checks if all measurement inputs are valid.
     */
    fun allValid(): Boolean {
        // An empty list returns true, so if initializeList(0) is called, or it is never called,
        // allValid reports valid.
        return _isValidList.all { it } // Checks if all values in the list are true
    }

    /**
     * Validates if a measurement is selected.
     */
    private fun validateMeasurement(): Boolean {
        // The only check that the UI picked a group before sending.
        return selectedGroupMeasurement != null
    }

    /**
     * isExercise picks the save path: true stores the result for the running exercise plan, false
     * creates new biometric records and goes back to the today-program screen.
     */
    fun sendMeasurement(navController: NavController,
                        synchronizedViewModel: SynchronizeViewModel,
                        isExercise: Boolean = false) {
        // Everything below runs in one coroutine. The finally block hides the loader on every
        // exit, including the early returns.
        logInfo("ManualMeasurementShareViewModel - sendMeasurement -  Sending Measurement...")
        viewModelScope.launch {
            try {
                // Returns before the loader is shown; the finally block still calls hideLoader.
                if (!validateMeasurement()) {
                    logError("ManualMeasurementShareViewModel - sendMeasurement - Measurement not selected")
                    return@launch
                }
                LoaderHelper.showLoader()
                // Taken once, as an ISO-8601 UTC string, so every EventHub request and local
                // record for this send shares the same timestamp.
                val currentTimestamp = Instant.now().toString()

                // Copied to a local so later code uses one snapshot, even if the Compose state
                // changes while the coroutine is suspended.
                val groupMeasurement = selectedGroupMeasurement
                if (groupMeasurement == null) {
                    logWarning("ManualMeasurementShareViewModel - saveExerciseMeasurement - No groupMeasurement selected. Aborting save operation.")
                    return@launch
                }

                // With no patient, or a blank patient id, the send stops with only a log line and
                // shows no dialog.
                val patientId = PatientManager.patient?.patientId.orEmpty()
                if (patientId.isBlank()) {
                    logError("ManualMeasurementShareViewModel - saveExerciseMeasurement - Patient ID is missing. Cannot proceed.")
                    return@launch
                }

                // Gives false if any batch failed, and true in mock mode. Local records for
                // batches that did succeed are written inside this call either way.
                val eventHubSuccess = processAndSendMeasurementsToEventHub(
                    synchronizedViewModel = synchronizedViewModel,
                    groupMeasurements = groupMeasurement.healthMeasurement,
                    patientId = patientId,
                    currentTimestamp = currentTimestamp,
                    isExercise = isExercise,
                )
                // Only the navigation and error handling differ between the two branches; EventHub
                // sending is the same for both.
                if (isExercise) {
                    saveExerciseMeasurement(navController, eventHubSuccess, groupMeasurement)
                } else {
                    saveRegularMeasurement(
                        navController = navController,
                        synchronizedViewModel = synchronizedViewModel,
                        eventHubSuccess = eventHubSuccess
                    )
                }

            } catch (e: Exception) {
                // Catches failures from the whole chain, including database inserts inside
                // createInfoRecord, and only logs them.
                logError("ManualMeasurementShareViewModel - sendMeasurement - Failed to save measurement: ${e.message}")
            } finally {
                // Runs after every path above, so the loader shown at the start, or by error
                // handling, is always hidden.
                LoaderHelper.hideLoader()
            }
        }
    }

    /**
     * Runs after all sends have finished and only decides what the user sees next.
     */
    private fun saveRegularMeasurement(
        navController: NavController,
        synchronizedViewModel: SynchronizeViewModel,
        eventHubSuccess: Boolean
    ) {
        // Any single failed batch takes the error branch, even if other batches were sent and
        // stored.
        if (eventHubSuccess) {
            // Raises the success dialog flag on the synchronize view model before navigating, so
            // the target screen can show it.
            synchronizedViewModel.updateDialogVisibility(DialogType.SEND_SUCCESS, true)
            // Navigates by route string; the route must match one registered in the navigation
            // graph.
            navController.navigate("homeView/todayProgramView")
        } else {
            logError("ManualMeasurementShareViewModel - saveRegularMeasurement - Failed to save measurements.")
            // Reports a global error through this view model; no navigation happens, so the user
            // stays on the input screen.
            ErrorHandler.handleApiError(
                APIResponseEnum.GLOBALERROR, this
            )
        }
    }

    /**
     * Unlike the regular path, the measurement is also stored through ExerciseHelper, and only
     * when EventHub accepted every batch.
     */
    private fun saveExerciseMeasurement(
        navController: NavController,
        eventHubSuccess: Boolean,
       groupMeasurement: ManualGroupMeasurement
    ) {
        if (eventHubSuccess) {
            logInfo("ManualMeasurementShareViewModel - saveExerciseMeasurement - Data sent successfully to EventHub.")
            // Happens after the EventHub push, so a failed push leaves nothing stored by
            // ExerciseHelper.
            ExerciseHelper.saveExerciseMeasurement(context, groupMeasurement)
            logInfo("ManualMeasurementShareViewModel - saveExerciseMeasurement - Measurement saved locally. Navigating to start destination.")
            // Returns to the exercise flow's start destination held by ExerciseHelper, not to a
            // fixed route.
            previousNavigation(navController, ExerciseHelper.startDestination)
        } else {
            logError( "ManualMeasurementShareViewModel - saveExerciseMeasurement - Failed to send data to EventHub.")
            // Same global error as the regular path; the user stays on the current screen.
            ErrorHandler.handleApiError(
                APIResponseEnum.GLOBALERROR, this
            )
        }
    }

    /**
     * Reads the measurements to send from the current selection rather than from
     * groupMeasurements, which is used only for the empty check. patientId defaults to the current
     * patient, or an empty string.
     */
    private suspend fun processAndSendMeasurementsToEventHub(
        synchronizedViewModel: SynchronizeViewModel,
        groupMeasurements: List<HealthMeasurement>,
        patientId: String = PatientManager.patient?.patientId.orEmpty(),
        currentTimestamp: String,
        isExercise: Boolean,
    ): Boolean {

        // Validate input data before processing with detailed logging
        if (groupMeasurements.isEmpty()) {
            // An empty group counts as a failed send, so the caller shows the global error.
            logWarning("ManualMeasurementsSharedViewModel - processAndSendMeasurementsToEventHub - No measurements to process. $groupMeasurements")
            return false
        }
        if (patientId.isBlank()) {
            logError("ManualMeasurementsSharedViewModel - processAndSendMeasurementsToEventHub - Patient ID is missing.")
            return false
        }


        // A missing selection at this point counts as failure.
        val groupMeasurement = selectedGroupMeasurement ?: return false

        // --- MOCK MODE ---
        if (mockController.isMockEnabled()) {
            // In mock mode nothing is sent and no local record is created, yet the caller treats
            // the send as successful.
            return true
        }

        // Starts true and only ever turns false, so the result is the AND of all batch outcomes.
        var eventHubSuccess = true


        // With no linked prescriptions, the group is sent once without a prescription id.
        // Otherwise it is sent once per linked prescription; for example, 3 linked prescriptions
        // give 3 batches and up to 3 sets of local records.
        if (synchronizedViewModel.listOfPrescriptionIdAndEventHub.value.isNullOrEmpty()) {
            // prescriptionId is null here, so each request in this batch carries no prescription.
            val eventHubRequests = createEventHubRequests(
                measurements = groupMeasurement.healthMeasurement,
                context = context,
                patientId = PatientManager.patient?.patientId.orEmpty(),
                deviceType = "MANUALBIO",
                measurementType = "SPOT",
                prescriptionId = null,
                timestamp = currentTimestamp
            )


            // Suspends until the network check and push return.
            val localEventHubSuccess = sendMeasurementToEventHub(eventHubRequests)

            // Runs whatever the outcome; createInfoRecord itself writes nothing when the batch
            // failed.
            createInfoRecord(localEventHubSuccess, isExercise, groupMeasurement, currentTimestamp)

            if (!localEventHubSuccess) {
                eventHubSuccess=false
            }
        } else {
            // Each entry is a pair whose second element is used, as a string, as the batch's
            // prescription id.
            for (ehPrescription in synchronizedViewModel.listOfPrescriptionIdAndEventHub.value ?: emptyList()) {
                val eventHubRequests = createEventHubRequests(
                    measurements = groupMeasurement.healthMeasurement,
                    context = context,
                    patientId = PatientManager.patient?.patientId.orEmpty(),
                    deviceType = "MANUALBIO",
                    measurementType = "SPOT",
                    prescriptionId = ehPrescription.second.toString(),
                    timestamp = currentTimestamp
                )


                // One failed batch does not stop the loop; the remaining prescriptions are still
                // sent and stored.
                val localEventHubSuccess = sendMeasurementToEventHub(eventHubRequests)

                // A separate local record set is written for each successful batch. The info
                // record is always looked up from the selected group's prescriptionId, not from
                // this pair.
                createInfoRecord(localEventHubSuccess, isExercise, groupMeasurement, currentTimestamp)

                if (!localEventHubSuccess) {
                    eventHubSuccess=false
                }
            }

        }

        // False if the group had no measurements, if any batch failed or if there was no
        // selection.
        return eventHubSuccess
    }

    /**
     * Writes local records only for a batch EventHub accepted; a failed batch leaves the database
     * untouched.
     */
    private suspend fun createInfoRecord(
        localEventHubSuccess: Boolean,
        isExercise: Boolean,
        groupMeasurement: ManualGroupMeasurement,
        currentTimestamp: String,
    ) {
        // The exercise path reuses the info record held by ExerciseHelper and writes no group or
        // measurement records here.
        if (localEventHubSuccess) {
            logInfo("ManualMeasurementsSharedViewModel - saveMeasurements - Event Hub Success: $localEventHubSuccess")

            if (isExercise) {
                // If ExerciseHelper.infoRecordId is null, syncMeasurementRecords only logs and
                // does nothing.
                syncMeasurementRecords(
                    infoRecordId = ExerciseHelper.infoRecordId,
                    measurements = groupMeasurement.healthMeasurement,
                    deviceType = "MANUALBIO",
                    eventHubPrescriptionId = groupMeasurement.prescriptionCode,
                    currentTimestamp = currentTimestamp,
                    measurementType = "SPOT"
                )
            } else {
                // Creates a new info record each time, so several successful batches give several
                // info records.
                val infoRecordId = createInfoRecord()

                // Save the measurement group record
                val measurementGroupRecordId = databaseManager.createMeasurementGroupRecord(
                    infoRecordId = infoRecordId,
                    type = groupMeasurement.code
                )
                // The group record links the info record to the group's code; measurement records
                // below point to this id.
                logInfo("ManualMeasurementsSharedViewModel - saveMeasurements - Measurement Group Record ID: $measurementGroupRecordId")

                // Save the measurement records
                for (measurement in groupMeasurement.healthMeasurement) {
                    // Each measurement's value and unit must be non-null; otherwise the non-null
                    // assertion throws, the loop stops and the exception reaches the catch in
                    // sendMeasurement. Min and max are stored as strings, or null when missing.
                    databaseManager.createMeasurementRecord(
                        measurementGroupRecordId = measurementGroupRecordId,
                        value = measurement.value!!,
                        unit = measurement.unit!!,
                        type = measurement.code,
                        name = measurement.description,
                        minValue = measurement.minValue?.toString(),
                        maxValue = measurement.maxValue?.toString()
                    )
                }

                // Sync starts only after the info, group and measurement records exist, since it
                // is keyed by the new infoRecordId.
                syncMeasurementRecords(
                    infoRecordId = infoRecordId,
                    measurements = groupMeasurement.healthMeasurement,
                    deviceType = "MANUALBIO",
                    eventHubPrescriptionId = groupMeasurement.prescriptionCode,
                    currentTimestamp = currentTimestamp,
                    measurementType = "SPOT"
                )
            }
        }
    }

    /**
     * Creates a list of EventHubRequestDTO from a list of measurements.
     *
     * @param measurements The list of measurements to send.
     * @param context The application context.
     * @param patientId The ID of the patient.
     * @param deviceType The type of device.
     * @param measurementType The type of measurement.
     * @param prescriptionId The ID of the prescription.
     * @param timestamp The measurement timestamp.
     * @return A list of EventHubRequestDTO.
     */
    private fun createEventHubRequests(
        measurements: List<HealthMeasurement>,
        context: Context,
        patientId: String,
        deviceType: String,
        measurementType: String,
        prescriptionId: String?,
        timestamp: String,
    ): List<EventHubRequestDTO> {

        // One request is built per measurement, and a null value is sent as an empty measurementValue.
        // For example, a group of two measurements sent to three linked prescriptions makes 3
        // batches of 2 requests.
        return measurements.map { measurement ->
            EventHubRequestDTO(
                measurementCode = measurement.code,
                measurementValue = measurement.value ?: "",
                timestamp = timestamp,
                deviceId = SmartphoneInfoHelper.getDeviceId(context),
                patientId = patientId,
                deviceType = deviceType,
                measurementType = measurementType,
                prescriptionId = prescriptionId
            )
        }
    }

    /**
     * Sends a request to EventHub and handles network/error checking.
     *
     * @param eventHubRequest The request to send.
     * @return True if successful, false otherwise.
     */
    private suspend fun sendMeasurementToEventHub(eventHubRequest: List<EventHubRequestDTO>): Boolean {
        // Starts false. Only the onSuccess callback of pushEventHub sets it to true, so a network
        // error, a failed push or a thrown exception all give false.
        var eventHubSuccess = false

        // Exceptions from the network check or the push are swallowed here and become a false
        // result.
        try {
            // When no network is available, the error goes to ErrorHandler with this view model,
            // so the user can see an error for each batch attempted.
            networkManager.checkNetworkAndHandleError(
                onError = { apire ->
                    ErrorHandler.handleApiError(
                        apiResponse = apire,
                        baseViewModel = this)
                },
                onSuccess = {
                    apiManager.pushEventHub(
                        requestDTO = eventHubRequest,
                        onSuccess = { eventHubSuccess = true },  // Success callback
                        onFailure = {
                            eventHubSuccess = false
                        }
                    )
                }
            )
        } catch (_: Exception) {
            // Any exception counts as a failed batch.
            eventHubSuccess = false
        }

        // Returns the value the callbacks set by the time checkNetworkAndHandleError returned.
        return eventHubSuccess
    }

    /**
     * Needs a non-null selectedGroupMeasurement. It is only reached through
     * processAndSendMeasurementsToEventHub, which already returned false when the selection was
     * null.
     */
    private suspend fun createInfoRecord() : Int {
        // A selection without a prescriptionId is looked up with an empty string. If nothing is
        // found, activePrescription is null, and null ids are written below.
        val activePrescription = databaseManager
            .prescriptionRepository
            .getActivePrescriptionByApiId(
                selectedGroupMeasurement!!.prescriptionId
                    ?: ""
            )

        // Stored with type BIOMETRIC_PARAMETER and status "SENT", because this runs only after
        // EventHub accepted the batch.
        val infoRecordId = databaseManager
            .createInfoRecord(
                prescriptionId = activePrescription?.prescriptionIdBd,
                prescriptionUUID = activePrescription?.prescriptionId,
                eventHubPrescriptionId = activePrescription?.eventHubPrescriptionId,
                type = PrescriptionTypeEnum.BIOMETRIC_PARAMETER.name,
                periodCode = null,
                status = "SENT"
            )

        logInfo("ManualMeasurementsSharedViewModel - createInfoRecord - InfoRecord ID: $infoRecordId")

        // The returned id keys the group record and the later sync.
        return infoRecordId
    }

    /**
     * Synchronizes measurement records with the server.
     */
    private fun syncMeasurementRecords(
        infoRecordId: Int?,
        measurements: List<HealthMeasurement>,
        deviceType: String,
        eventHubPrescriptionId: Long?,
        currentTimestamp: String,
        measurementType: String,
    ) {
        // A null id, as may come from ExerciseHelper on the exercise path, means there is nothing
        // to sync.
        if (infoRecordId == null) {
            logError("ManualMeasurementsSharedViewModel - syncMeasurementRecords - infoRecordId is null")
            return
        }

        // Launched as its own coroutine, so the caller moves on, and may navigate, before the sync
        // finishes.
        viewModelScope.launch {
            // Without network the sync is only logged and not retried here; no dialog is shown
            // because this runs after the user-facing result is decided.
            networkManager.checkNetworkAndHandleError(
                onError = { apire ->
                    logError("ManualMeasurementsSharedViewModel - syncMeasurementRecords - Error: ${apire.name}")
                },
                onSuccess = {
                    syncMeasurementRecordsWithRetry(
                        model = this@SpontaneousPrescriptionsSharedViewModel,
                        measurements = measurements.toMutableStateList(),
                        deviceType = deviceType,
                        eventHubPrescriptionId = eventHubPrescriptionId,
                        currentTimestamp = currentTimestamp,
                        measurementType = measurementType,
                        infoRecordId = infoRecordId
                    )
                }
            )
        }
    }
}
