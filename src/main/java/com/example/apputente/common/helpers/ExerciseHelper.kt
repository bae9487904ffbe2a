package com.example.apputente.common.helpers

import android.content.Context

import androidx.navigation.NavController

import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.common.devices.interfaces.IWearable
import com.example.apputente.common.historyManager.HistoryRecordManager
import com.example.apputente.common.managers.NetworkManager
import com.example.apputente.common.patientManager.PatientManager
import com.example.apputente.common.services.api.APIManager
import com.example.apputente.common.services.api.ErrorHandler
import com.example.apputente.common.services.api.RetryHandler
import com.example.apputente.data.models.dto.daily.DailyExerciseDTO
import com.example.apputente.data.models.dto.daily.DailyPhysicalRehabilitationDetailsDTO
import com.example.apputente.data.models.dto.daily.DailyPrescriptionDTO
import com.example.apputente.data.models.dto.patient.HealthPrescriptionTypePublicDTO
import com.example.apputente.data.models.dto.patient.PatientPrescriptionDTO
import com.example.apputente.data.models.local.business.Prescriptions.ExercisePlanPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.MeasurementGroupPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.PrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.QuestionnairePrescriptionModel
import com.example.apputente.data.models.local.exercises.HealthPrescriptionExercisePlan
import com.example.apputente.data.models.local.exercises.StartExerciseModel
import com.example.apputente.data.models.local.exercisesDb.exerciseRecord.ExerciseRecord
import com.example.apputente.data.models.local.exercisesDb.serieRecord.SeriesRecord
import com.example.apputente.data.models.local.measurementModel.ManualGroupMeasurement
import com.example.apputente.data.models.local.questionnaireData.Answer
import com.example.apputente.data.models.visualModels.QuestionnaireVisualModel
import com.example.apputente.presentation.viewmodel.BaseViewModel

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import pt.jalderel.spms.telemonitsns.R

/**
 * Helper for exercise management.
 */
object ExerciseHelper {
    private var healthPrescription: PatientPrescriptionDTO? = null
    /**
     * Entries are replaced by copies, never mutated in place. Only clearAllData empties the list.
     */
    val healthPrescriptionExercisePlan = mutableListOf<HealthPrescriptionExercisePlan>()
    internal var prescriptionIdDB: Int? = null
    internal var exercisePlanPrescriptionId: String? = null
    internal var eventHubPrescriptionId: Long? = null
    internal var prescriptionUUID: String? = null
    internal var exercisePlanId: Int? = null
    var infoRecordId: Int? = null
    /**
     * The current period used to tag new entries. clearAllData resets it to BEFORE.
     */
    var periodTypeEnum: PeriodTypeEnum = PeriodTypeEnum.BEFORE
    var startDestination: String = ""

    internal val historyRecordManager = HistoryRecordManager()
    internal val databaseManager = DatabaseManager.getInstance()
    /**
     * Read at each use, so the calls carry the patient signed in now, not the one signed in when
     * this object was first used.
     */
    internal val patient get() = PatientManager.getPatient()

    /**
     * Stores the local data of the exercise plan that was started.
     *
     * @param prescriptionId Public prescription id of the started plan.
     */
    internal suspend fun saveStartExercisePlan(prescriptionId: String? = null) {
        withContext(Dispatchers.IO) {
            // A null or empty id, or no active local prescription, leaves all stored ids unchanged
            // from the previous plan.
            if (prescriptionId.isNullOrEmpty()) return@withContext
            val prescription = databaseManager.prescriptionRepository
                .getActivePrescriptionByApiId(prescriptionId) ?: return@withContext
            prescriptionIdDB = prescription.prescriptionIdBd
            prescriptionUUID = prescription.prescriptionId
            eventHubPrescriptionId = prescription.eventHubPrescriptionId
            exercisePlanPrescriptionId = prescriptionId
        }
    }

    /**
     * Starts a prepared exercise plan.
     *
     * @param prescriptionId Prescription id to start.
     * @param viewModel Current view model.
     * @param apiManager API manager used for requests.
     * @param networkManager Network manager used for requests.
     * @param retryHandler Retry handler for failed requests.
     * @return true when the plan starts successfully.
     */
    suspend fun startExercisePlan(
        prescriptionId: String? = null,
        viewModel: BaseViewModel,
        apiManager: APIManager,
        networkManager: NetworkManager,
        retryHandler: RetryHandler
    ): Boolean {
        // This stays false unless the success branch below sets it. It is false after a network
        // error or any API error.
        val success = Ref.BooleanRef()
        networkManager.checkNetworkAndHandleError(
            onError = { errorData -> ErrorHandler.handleApiError(errorData, viewModel) },
            onSuccess = { startExercisePlanRetry(prescriptionId, retryHandler, apiManager, success, viewModel) })
        return success.element
    }

    /**
     * Saves the start time for the exercise plan in database.
     *
     * @param periodCode Prescription period code to store.
     */
    suspend fun saveStartExercise(periodCode: PeriodTypeEnum) {
        // This uses the ids stored by saveStartExercisePlan. If that has not run, nulls are
        // passed. The returned id is narrowed with toInt, and every later process step attaches
        // rows to this infoRecordId.
        infoRecordId = historyRecordManager.createInfoRecord(
            prescriptionIdDB = prescriptionIdDB,
            prescriptionUUID = prescriptionUUID,
            eventHubPrescriptionId = eventHubPrescriptionId,
            type = "PHYSICAL_REHABILITATION",
            periodCode = periodCode.name,
            exercisePlanId = exercisePlanId
        )?.toInt()
        // The status changes only when exercisePlanId is set.
        updateExercisePlan("ONGOING")
    }

    /**
     * Updates the exercise plan status in database.
     *
     * @param status New exercise plan status.
     */
    private suspend fun updateExercisePlan(status: String) {
        // This is a no-op when no plan id is set.
        exercisePlanId?.let {
            databaseManager.exercisePlanRecordRepository.updateExercisePlanStatus(status, it)
        }
    }

    /**
     * Saves one or more manual measurement groups for the exercise plan.
     *
     * @param context Context with display resources.
     * @param groupMeasurements Manual measurement groups to save.
     */
    fun saveExerciseMeasurement(context: Context, vararg groupMeasurements: ManualGroupMeasurement) {
        logInfo("ExerciseHelper - saveExerciseMeasurement - Saving exercise measurement, size: ${groupMeasurements.size}")
        // The label uses the first group's description, or an empty string when no groups are
        // passed.
        val displayName = context.getString(R.string.register, groupMeasurements.firstOrNull()?.description ?: "")

        // Only entries whose period is BEFORE can match, yet new and updated entries take
        // periodTypeEnum. A second save while periodTypeEnum is AFTER therefore adds another
        // entry. With no groups passed, both descriptions are null, so any BEFORE entry without
        // measurements matches and gets an empty measurement list.
        val existingEntry = healthPrescriptionExercisePlan.find {
            it.prescriptionType.code == "PHYSICAL_REHABILITATION" &&
                it.prescriptionType.periodCode == PeriodTypeEnum.BEFORE &&
                it.groupMeasurement?.firstOrNull()?.description == groupMeasurements.firstOrNull()?.description
        }

        if (existingEntry != null) {
            val updatedEntry = existingEntry.copy(
                prescriptionType = existingEntry.prescriptionType.copy(
                    description = displayName,
                    periodCode = periodTypeEnum
                ),
                groupMeasurement = groupMeasurements.toList()
            )

            // The entry is replaced at its position rather than appended, so list order is kept.
            healthPrescriptionExercisePlan[healthPrescriptionExercisePlan.indexOf(existingEntry)] =
                updatedEntry
            logInfo("ExerciseHelper - saveExerciseMeasurement - Updated existing entry: $updatedEntry")
        } else {

            val newPlan = HealthPrescriptionExercisePlan(
                prescriptionType = HealthPrescriptionTypePublicDTO(
                    healthPrescription?.prescriptionDTO,
                    code = "PHYSICAL_REHABILITATION",
                    description = displayName,
                    periodCode = periodTypeEnum
                ), groupMeasurement = groupMeasurements.toList()
            )
            healthPrescriptionExercisePlan.add(
                newPlan
            )
            logInfo("ExerciseHelper - saveExerciseMeasurement - Added new entry: $newPlan")
        }


        logInfo("ExerciseHelper - saveExerciseMeasurement -Current health prescription exercise plans: $healthPrescriptionExercisePlan")

    }

    /**
     * Saves device access instructions for the exercise plan.
     *
     * @param context Context with display resources.
     * @param device Device to save.
     */
    fun saveDevices(context: Context, device: IWearable) {
        logInfo("ExerciseHelper - saveDevices - Saving device: $device")
        val displayName = context.getString(R.string.to_use, device.name)

        // There is one BEFORE entry per wearable device type. As with measurements, entries saved
        // under another period are never matched, so saving again under that period appends a new
        // entry.
        val existingEntry = healthPrescriptionExercisePlan.find {
            it.prescriptionType.code == "PHYSICAL_REHABILITATION" &&
                it.prescriptionType.periodCode == PeriodTypeEnum.BEFORE &&
                it.devices?.wearableDeviceType == device.wearableDeviceType
        }

        if (existingEntry != null) {
            val updatedEntry = existingEntry.copy(
                prescriptionType = existingEntry.prescriptionType.copy(
                    description = displayName,
                    periodCode = periodTypeEnum
                ),
                devices = device
            )

            healthPrescriptionExercisePlan[healthPrescriptionExercisePlan.indexOf(existingEntry)] = updatedEntry
            logInfo("ExerciseHelper - saveDevices - Updated existing entry: $updatedEntry")
        } else {
            val newPlan = HealthPrescriptionExercisePlan(
                prescriptionType = HealthPrescriptionTypePublicDTO(
                    healthPrescription?.prescriptionDTO,
                    code = "PHYSICAL_REHABILITATION",
                    description = displayName,
                    periodCode = periodTypeEnum
                ), devices = device
            )
            healthPrescriptionExercisePlan.add(newPlan)
            logInfo("ExerciseHelper - saveDevices - Added new entry: $newPlan")
        }
        logInfo("ExerciseHelper - saveDevices - Current health prescription exercise plans: $healthPrescriptionExercisePlan")

    }

    /**
     * Saves a questionnaire for the exercise plan.
     *
     * @param questionnaire Questionnaire to save.
     */
    fun saveExerciseQuestionnaire(questionnaire: QuestionnaireVisualModel?) {
        questionnaire?.let {
            // Questionnaire entries are matched by questionnaire id, restricted to the BEFORE
            // period.
            val existingEntry = healthPrescriptionExercisePlan.find {
                it.prescriptionType.code == "PHYSICAL_REHABILITATION" &&
                    it.prescriptionType.periodCode == PeriodTypeEnum.BEFORE &&
                    it.formTemplate?.id == questionnaire.id
            }

            if (existingEntry != null) {
                val updatedEntry = existingEntry.copy(
                    prescriptionType = existingEntry.prescriptionType.copy(
                        description = healthPrescription?.subType ?: "",
                        periodCode = periodTypeEnum
                    ),
                    formTemplate = questionnaire
                )
                healthPrescriptionExercisePlan[healthPrescriptionExercisePlan.indexOf(existingEntry)] =
                    updatedEntry
                logInfo("ExerciseHelper - saveExerciseQuestionnaire - Updated existing entry: $updatedEntry")

            } else {
                healthPrescriptionExercisePlan.add(
                    HealthPrescriptionExercisePlan(
                        prescriptionType = HealthPrescriptionTypePublicDTO(
                            healthPrescription?.prescriptionDTO,
                            code = "PHYSICAL_REHABILITATION",
                            description = healthPrescription?.parameter ?: "",
                            periodCode = periodTypeEnum
                        ), formTemplate = questionnaire
                    )
                )
                logInfo("ExerciseHelper - saveExerciseQuestionnaire - Added new entry: ${healthPrescriptionExercisePlan.last()}")
            }

            logInfo("ExerciseHelper - saveExerciseQuestionnaire - Current health prescription exercise plans: $healthPrescriptionExercisePlan")
            logInfo("ExerciseHelper - saveExerciseQuestionnaire - Form template content size: ${questionnaire.visibleQuestions.size}")
        } ?: logError("ExerciseHelper - saveExerciseQuestionnaire - Form template is null")
    }

    /**
     * Saves or updates exercise data in the exercise plan.
     *
     * @param startExerciseModel Exercise model to save.
     * @param isLast Whether this is the last exercise in the plan.
     */
    internal suspend fun saveExercises(startExerciseModel: StartExerciseModel?, isLast: Boolean? = null) {
        if (startExerciseModel == null) {
            logError("ExerciseHelper - saveExercises - startExerciseModel is null")
            return
        }
        logInfo("ExerciseHelper - saveExercises - See Model: $startExerciseModel")

        logInfo("ExerciseHelper - saveExercises - Processing exercise with ID: ${startExerciseModel.id}")


        // Entries are keyed by the model's prescriptionId, not its exercise id. A later exercise
        // of the same prescription therefore replaces the earlier model inside the same entry
        // instead of adding a new one.
        val existingEntry = healthPrescriptionExercisePlan.find {
            it.startExerciseModel?.prescriptionId == startExerciseModel.prescriptionId
        }

        if (existingEntry != null) {
            val updatedEntry = existingEntry.copy(
                prescriptionType = existingEntry.prescriptionType.copy(description = startExerciseModel.name),
                startExerciseModel = startExerciseModel
            )
            healthPrescriptionExercisePlan[healthPrescriptionExercisePlan.indexOf(existingEntry)] =
                updatedEntry
            logInfo("ExerciseHelper - saveExercises - Updated existing entry: $updatedEntry")
        } else {
            // New exercise entries are always filed under DURING, whatever periodTypeEnum holds.
            val newPlan = HealthPrescriptionExercisePlan(
                prescriptionType = HealthPrescriptionTypePublicDTO(
                    healthPrescription?.prescriptionDTO,
                    code = "PHYSICAL_REHABILITATION",
                    description = healthPrescription?.parameter ?: "",
                    periodCode = PeriodTypeEnum.DURING
                ), startExerciseModel = startExerciseModel
            )
            healthPrescriptionExercisePlan.add(newPlan)
            logInfo("ExerciseHelper - saveExercises - Added new entry: $newPlan")
        }

        // This runs after the list is updated above, so the DURING entries written include this
        // last exercise. It must run before infoRecordId is replaced, because every process step
        // writes under the current infoRecordId.
        if (isLast == true) {
            saveExercisePlanElements(PeriodTypeEnum.DURING)

            // This opens a new AFTER info record. From here on, saved AFTER elements attach to it
            // rather than to the DURING record created by saveStartExercise.
            infoRecordId = historyRecordManager.createInfoRecord(
                prescriptionIdDB = prescriptionIdDB,
                prescriptionUUID = prescriptionUUID,
                eventHubPrescriptionId = eventHubPrescriptionId,
                type = "PHYSICAL_REHABILITATION",
                periodCode = "AFTER",
                exercisePlanId = exercisePlanId
            )?.toInt()
            // This marks the plan DONE right after the DURING data is persisted and the AFTER
            // record exists.
            updateExercisePlan("DONE")
        }
    }

    /**
     * Saves the accumulated exercise plan data with the given period.
     *
     * @param periodCode Period used when saving the exercise plan data.
     */
    suspend fun saveExercisePlanElements(periodCode: PeriodTypeEnum) {
        withContext(Dispatchers.IO) {
            // Only entries of the given period are written, under the current infoRecordId.
            processExercisePlanChunk(
                healthPrescriptionExercisePlan.filter { it.prescriptionType.periodCode == periodCode }
            )
        }
    }

    /**
     * Stores an exercise and its series in the current info record.
     *
     * @param model Exercise model to store.
     */
    private suspend fun processExerciseModel(model: StartExerciseModel) {
        // Without an info record the exercise is silently not stored.
        val recordId = infoRecordId ?: return
        // The record takes its value and type from the first detail, or empty strings when there
        // are no details. isCompleted must be non-null, otherwise this throws and aborts the
        // chunk.
        val exerciseRecordId = databaseManager.exerciseRecordRepository.insert(
            ExerciseRecord(
                0,
                recordId,
                model.name,
                model.detailList.firstOrNull()?.value ?: "",
                model.isCompleted!!,
                "",
                model.detailList.firstOrNull()?.type ?: ""
            )
        )
        // One series row is written per detail, including the first one already used above.
        model.detailList.forEach { detail ->
            databaseManager.seriesRecordRepository.insert(
                SeriesRecord(0, exerciseRecordId.toInt(), detail.name, detail.value)
            )
        }
    }

    /**
     * Stores a questionnaire with its visible questions and selected answers in the current info record.
     *
     * @param template Questionnaire to store.
     */
    private suspend fun processQuestionnaire(template: QuestionnaireVisualModel) {
        // Without an info record the questionnaire is silently not stored.
        val recordId = infoRecordId ?: return
        val questionnaireRecordId = databaseManager.questionnaireRepository
            .insertFromQuestionnaireTemplate(template, recordId).toInt()
        template.visibleQuestions.forEach { question ->
            val questionRecordId = databaseManager.questionRecordRepository
                .insertFromQuestionTemplate(question, questionnaireRecordId.toString()).toInt()
            question.selectedAnswers.forEach { answer ->
                databaseManager.answerRepository.insertFromAnswerTemplate(
                    Answer(answer.id.toIntOrNull() ?: 0, answer.answer),
                    questionRecordId
                )
            }
        }
    }

    /**
     * Stores a manual measurement group and its measurements in the current info record.
     *
     * @param group Manual measurement group to store.
     */
    private suspend fun processManualMeasurementGroup(group: ManualGroupMeasurement) {
        val recordId = infoRecordId ?: return
        // Manual groups are stored with no device id, unlike wearable groups.
        val groupRecordId = databaseManager.createMeasurementGroupRecord(recordId, null, group.code).toInt()
        // value and unit must be non-null for every measurement, otherwise this throws and aborts
        // the chunk.
        group.healthMeasurement.forEach { measurement ->
            databaseManager.createMeasurementRecord(
                groupRecordId,
                measurement.value!!,
                measurement.unit!!,
                measurement.code,
                measurement.description,
                measurement.minValue.toString(),
                measurement.maxValue.toString()
            )
        }
    }

    /**
     * Stores the measurement groups read from a wearable device in the current info record.
     *
     * @param wearable Wearable device with its measurements.
     */
    private suspend fun processWearableDevice(wearable: IWearable) {
        // The lookup happens before the group loop, so a missing device throws even when the
        // wearable has no measurement groups. The exception propagates out of
        // processExercisePlanChunk. Rows inserted earlier in the chunk are not undone here.
        val device = databaseManager.devicesRepository
            .getDeviceByType(wearable.wearableDeviceType.toString())
            ?: throw IllegalStateException("Device not found: ${wearable.wearableDeviceType}")
        wearable.healthGroupMeasurement?.forEach { group ->
            val recordId = infoRecordId ?: return@forEach
            val groupRecordId = databaseManager.createMeasurementGroupRecord(recordId, device.id, group.code).toInt()
            group.healthMeasurement.forEach { measurement ->
                databaseManager.createMeasurementRecord(
                    groupRecordId,
                    measurement.value!!,
                    measurement.unit!!,
                    measurement.code,
                    measurement.description,
                    measurement.minValue.toString(),
                    measurement.maxValue.toString()
                )
            }
        }
    }

    /**
     * Stores devices, measurements, questionnaires and exercises of the given plans.
     *
     * @param chunk Exercise plan entries to store.
     */
    internal suspend fun processExercisePlanChunk(chunk: List<HealthPrescriptionExercisePlan>) {
        // Each entry is written as devices, then manual groups, then questionnaire, then exercise.
        // An exception stops the remaining entries of the chunk.
        try {
            chunk.forEach { plan ->
                logInfo("processExercisePlanChunk ${plan.formTemplate}")
                plan.devices?.let { processWearableDevice(it) }
                plan.groupMeasurement?.forEach { processManualMeasurementGroup(it) }
                plan.formTemplate?.let { processQuestionnaire(it) }
                plan.startExerciseModel?.let { processExerciseModel(it) }
            }
        } catch (e: Exception) {
            logError("processExercisePlanChunk - Error processing exercise plan: ${e.message}")
            // The exception is rethrown after logging, so callers such as saveExercises and
            // finishExerciseElement see the failure.
            throw e
        }
    }

    /**
     * Clears the exercise helper data.
     *
     * @param isComplete true when the current exercise plan completed successfully.
     */
    suspend fun clearAllData(isComplete: Boolean = false) {
        // Rollback deletes the started plan by exercisePlanId. This method never clears that id,
        // nor prescriptionIdDB and infoRecordId, so those ids survive a clear.
        if (!isComplete) {
            rollbackExercisePlan()
        }
        // The list is emptied whether or not the plan completed.
        healthPrescriptionExercisePlan.clear()
        healthPrescription = null
        periodTypeEnum = PeriodTypeEnum.BEFORE
        startDestination = ""
    }

    /**
     * Starts a single exercise in the prepared plan.
     *
     * @param prescriptionId Prepared prescription id.
     * @param exerciseId Exercise id to start.
     * @param viewModel Current view model.
     * @param apiManager API manager used for requests.
     * @param networkManager Network manager used for requests.
     * @param retryHandler Retry handler for failed requests.
     */
    suspend fun startExerciseElement(
        prescriptionId: String? = null,
        exerciseId: String? = null,
        viewModel: BaseViewModel,
        apiManager: APIManager,
        networkManager: NetworkManager,
        retryHandler: RetryHandler
    ) {
        networkManager.checkNetworkAndHandleError(
            onError = { errorData -> ErrorHandler.handleApiError(errorData, viewModel) },
            onSuccess = { startExerciseElementRetry(prescriptionId ?: "", exerciseId ?: "", retryHandler, apiManager, viewModel) }
        )
    }


    /**
     * Finishes the current exercise in the prepared plan.
     *
     * @param prescriptionId Prepared prescription id.
     * @param exerciseId Exercise id to finish.
     * @param status Backend status to send.
     * @param viewModel Current view model.
     * @param apiManager API manager used for requests.
     * @param networkManager Network manager used for requests.
     * @param retryHandler Retry handler for failed requests.
     * @param updatedExercise Exercise model with final values.
     * @param isLast Whether this is the last exercise in the plan.
     */
    suspend fun finishExerciseElement(
        prescriptionId: String? = null,
        exerciseId: String? = null,
        status: String,
        viewModel: BaseViewModel,
        apiManager: APIManager,
        networkManager: NetworkManager,
        retryHandler: RetryHandler,
        updatedExercise: StartExerciseModel,
        isLast: Boolean? = null
    ) {
        networkManager.checkNetworkAndHandleError(
            onError = { errorData -> ErrorHandler.handleApiError(errorData, viewModel) },
            onSuccess = {
                // Local saving runs only after the server accepted the finish. When isLast is true
                // this also persists DURING data and marks the plan DONE.
                runFinishExerciseElement(prescriptionId, retryHandler, status, exerciseId ?: "", apiManager, isLast, updatedExercise, viewModel)
            }
        )
    }

    /**
     * Completes the current exercise plan locally.
     */
    internal suspend fun completeExercisePlan() {
        // This runs only after the server confirmed the finish. A null exercisePlanId skips both
        // updates.
        updateExercisePlan("SENT")
        exercisePlanId?.let {
            databaseManager.infoRepository.updateInfoRecordStatus(
                it,
                "SENT"
            )
        }
    }

    /**
     * Finishes the prepared exercise plan.
     *
     * @param viewModel Current view model.
     * @param apiManager API manager used for requests.
     * @param networkManager Network manager used for requests.
     * @param retryHandler Retry handler for failed requests.
     * @return true when the plan finishes successfully.
     */
    suspend fun finishExercisePlan(
        viewModel: BaseViewModel,
        apiManager: APIManager,
        networkManager: NetworkManager,
        retryHandler: RetryHandler
    ): Boolean {
        val success = Ref.BooleanRef()
        networkManager.checkNetworkAndHandleError(
            onError = { errorData ->
                ErrorHandler.handleApiError(errorData, viewModel)
            },
            onSuccess = {
                // The plan is marked SENT locally only after the server confirms the finish.
                runFinishExercisePlan(retryHandler, viewModel, success, apiManager)
            }
        )
        return success.element
    }

    /**
     * Navigates to the exercise session resume screen of the current exercise plan.
     *
     * @param navController Navigation controller used to open the session resume screen.
     */
    fun getExerciseSessionModel(navController: NavController) {
        // A null exercisePlanId is formatted as the text "null" in the route.
        val uri = "exerciseSessionResume/${exercisePlanId}/exerciseSessionResume"
        navController.navigate(uri)
    }

    /**
     * Filters prescriptions that contain physical rehabilitation details.
     *
     * @param prescriptions Daily prescriptions to filter.
     * @return prescriptions with physical rehabilitation details.
     */
    fun filterPrescriptionsWithRehabDetails(prescriptions: List<DailyPrescriptionDTO>): List<DailyPrescriptionDTO> {
        return prescriptions.filter { it.physicalRehabilitationDetails != null }
    }

    /**
     * Finds a saved exercise plan prescription by public prescription id.
     *
     * @param prescriptionId Public prescription id.
     * @return saved exercise plan model, or null when missing.
     */
    suspend fun findExercisePlanById(prescriptionId: String?): ExercisePlanPrescriptionModel? {
        // Procura a prescrição ativa no banco de dados local
        if (prescriptionId.isNullOrEmpty()) return null

        val prescription = databaseManager.prescriptionRepository
            .getActivePrescriptionByApiId(prescriptionId) ?: return null

        val groups = databaseManager.exerciseGroupRepository
            .getExerciseGroupPrescriptionByPrescriptionId(prescription.prescriptionIdBd)

        // Separa os grupos por período (BEFORE, AFTER, DURING)
        val groupedByPeriod = groups?.groupBy { it.periodCode }?.mapValues { it.value.firstOrNull() }
        // Only the first group of each period is used. Further groups with the same period code
        // are ignored.
        val beforeGroup = groupedByPeriod?.get("BEFORE")
        val afterGroup = groupedByPeriod?.get("AFTER")
        val duringGroup = groupedByPeriod?.get("DURING")

        // Recupera os registros conforme o período
        val beforeMeasurements = beforeGroup?.let {
            databaseManager.measurementGroupPrescriptionRepository
                .getMeasurementGroupPrescriptionsByExerciseGroupId(it.exerciseGroupId)
        }
        val beforeQuestionnaires = beforeGroup?.let {
            databaseManager.questionnairePrescriptionRepository
                .getQuestionnairePrescriptionsByExerciseGroupId(it.exerciseGroupId)
        }

        val afterMeasurements = afterGroup?.let {
            databaseManager.measurementGroupPrescriptionRepository
                .getMeasurementGroupPrescriptionsByExerciseGroupId(it.exerciseGroupId)
        }
        val afterQuestionnaires = afterGroup?.let {
            databaseManager.questionnairePrescriptionRepository
                .getQuestionnairePrescriptionsByExerciseGroupId(it.exerciseGroupId)
        }

        // Without a DURING group, the lookup runs with id 0.
        val duringExercises = databaseManager.exercisePrescriptionRepository
            .getExercisePrescriptionsByExerciseGroupId(duringGroup?.exerciseGroupId ?: 0)

        // Preenche os modelos de dados do plano
        val prescriptionData = mutableListOf<PrescriptionModel>()
        // The resulting order is BEFORE measurements, AFTER measurements, DURING exercises, then
        // BEFORE and AFTER questionnaires. mapNotNull drops items that PrescriptionModel.from
        // cannot convert.
        prescriptionData.addAll(beforeMeasurements?.mapNotNull {
            PrescriptionModel.from(
                it,
                PeriodTypeEnum.BEFORE
            )
        } ?: emptyList())
        prescriptionData.addAll(afterMeasurements?.mapNotNull {
            PrescriptionModel.from(
                it,
                PeriodTypeEnum.AFTER
            )
        } ?: emptyList())
        prescriptionData.addAll(duringExercises?.mapNotNull {
            PrescriptionModel.from(
                it,
                PeriodTypeEnum.DURING
            )
        } ?: emptyList())

        prescriptionData.addAll(
            QuestionnaireHelper.buildQuestionnaireModels(
                beforeQuestionnaires ?: emptyList(),
                PeriodTypeEnum.BEFORE
            )
        )
        prescriptionData.addAll(
            QuestionnaireHelper.buildQuestionnaireModels(
                afterQuestionnaires ?: emptyList(),
                PeriodTypeEnum.AFTER
            )
        )

        // Cria o plano de exercícios
        return ExercisePlanPrescriptionModel(
            prescriptionData,
            prescription.prescriptionId,
            prescription.name,
            prescription.eventHubPrescriptionId,
            emptyList()
        )
    }

    /**
     * Filters questionnaire prescription models belonging to the selected period.
     *
     * @param physicalRehabilitationDetails Prescription models to filter.
     * @param periodCode Period code to match.
     * @return filtered prescription models.
     */
    fun filterPrePlanFormsByPeriodCode(
        physicalRehabilitationDetails: List<PrescriptionModel>,
        periodCode: String
    ): List<PrescriptionModel> {
        return physicalRehabilitationDetails.filter {
            // The comparison is against the enum name, so periodCode must be spelled exactly, for
            // example "BEFORE". Models with a null period never match.
            it is QuestionnairePrescriptionModel &&
                it.periodCode?.name == periodCode
        }
    }

    /**
     * Filters manual measurement prescription models for a period.
     *
     * @param physicalRehabilitationDetails Prescription models to filter.
     * @param periodCode Period code to match.
     * @return filtered prescription models.
     */
    fun filterPrePlanMeasurementsByPeriodCode(
        physicalRehabilitationDetails: List<PrescriptionModel>,
        periodCode: String
    ): List<PrescriptionModel> {
        return physicalRehabilitationDetails.filter {
            // Together with the device filter below, every measurement group of the period lands
            // in exactly one list. MANUALBIO goes here and everything else goes there.
            it is MeasurementGroupPrescriptionModel &&
                it.periodCode?.name == periodCode &&
                it.deviceType == WearableTypeEnum.MANUALBIO
        }
    }

    /**
     * Filters medical device prescription models for a period.
     *
     * @param physicalRehabilitationDetails Prescription models to filter.
     * @param periodCode Period code to match.
     * @return filtered prescription models.
     */
    fun filterPrePlanMeasurementsDeviceByPeriodCode(
        physicalRehabilitationDetails: List<PrescriptionModel>,
        periodCode: String
    ): List<PrescriptionModel> {
        return physicalRehabilitationDetails.filter {
            // A null deviceType counts as a device group here.
            it is MeasurementGroupPrescriptionModel &&
                it.periodCode?.name == periodCode &&
                it.deviceType  != WearableTypeEnum.MANUALBIO
        }
    }

    /**
     * Returns exercises from daily physical rehabilitation details.
     *
     * @param physicalRehabilitationDetails Daily rehabilitation details to read.
     * @return exercise details in the prescription.
     */
    fun extractAllExercises(physicalRehabilitationDetails: DailyPhysicalRehabilitationDetailsDTO): List<DailyExerciseDTO> {
        return physicalRehabilitationDetails.exercises
    }

    /**
     * Returns the display text resource for an exercise parameter unit.
     *
     * @param parameterCode Backend parameter code.
     * @return display text resource id, or null when unknown.
     */
    fun exerciseParameterUnitText(parameterCode: String): Int? {
        // Codes are case-sensitive. Any other code returns null, so callers must handle a missing
        // unit text.
        return when (parameterCode) {
            "MINUTES" -> R.string.unit_description_minutes
            "BREAK" -> R.string.unit_description_break
            "WEIGHT" -> R.string.unit_description_weight
            else -> null
        }
    }

}
