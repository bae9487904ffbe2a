/*
 * Copies prescriptions received as DTOs or program models into the local database, inserting new
 * rows or updating existing ones. Every public entry point ends in upsertPrescription, which
 * dispatches on the model's subtype. It first writes or updates the base prescription row and its
 * schedules to get a local id, then writes the child rows for that type: educational contents,
 * per-period exercise groups with nested exercise prescriptions, questionnaires with nested
 * questions, or measurement groups with devices. The only shared state is the injected
 * databaseManager. The base row must be written before its children, because each child row stores
 * the base row's local id.
 */
package com.example.apputente.common.helpers

import android.util.Log
import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.configuration.extensions.todayDayOfWeekInt
import com.example.apputente.common.dataMapper.DataMapper
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.devices.enums.WearableTypeEnum
import com.example.apputente.data.models.dto.daily.DailyPrescriptionDTO
import com.example.apputente.data.models.dto.educationalContents.EducationalPlanResponseDTO
import com.example.apputente.data.models.dto.programsInformation.PrescriptionResponseDTO
import com.example.apputente.data.models.local.business.AnswerPrescriptionModel
import com.example.apputente.data.models.local.business.MeasurementPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.EducationalContentDataModel
import com.example.apputente.data.models.local.business.Prescriptions.EducationalContentModel
import com.example.apputente.data.models.local.business.Prescriptions.EducationalPlanPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.ExercisePlanPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.ExercisePrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.MeasurementGroupPrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.PrescriptionModel
import com.example.apputente.data.models.local.business.Prescriptions.QuestionnairePrescriptionModel
import com.example.apputente.data.models.local.business.ProgramModel
import com.example.apputente.data.models.local.business.QuestionPrescriptionModel
import com.example.apputente.data.models.local.business.ScheduleModel
import com.example.apputente.data.models.local.devicesDb.deviceProgram.DevicesProgram
import com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription.MeasurementGroupPrescriptions
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.programDb.programPrescriptionDb.ProgramPrescription
import com.example.apputente.data.models.local.questionaireDb.questionPrescription.QuestionPrescription
import com.example.apputente.data.models.visualModels.ShowCondition
import java.util.Date
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds no state besides databaseManager, so the single injected instance can serve any caller;
 * every method reads and writes through the repositories on it.
 */
@Singleton
class PrescriptionHelper @Inject constructor(
    private val databaseManager: DatabaseManager,
) {
    /**
     * Upserts one educational plan and links it to the local program found by the DTO's program
     * API id. If PrescriptionModel.from gives null, nothing is written, yet the "Finished" log
     * line is still emitted.
     */
    suspend fun upsertEducationalPlanPrescriptionInfoModel(
        educationalPlanResponseDTO: EducationalPlanResponseDTO
    ) {
        Log.d(
            "DATABASE EDUCATIONAL PLAN",
            "Starting update for prescription ID: ${educationalPlanResponseDTO.planId}"
        )
        try {
            // A null result is allowed: the prescription is then stored and updated with a null
            // program id, and linkPrescriptionToProgram is skipped.
            val program =
                databaseManager.programRepository.getProgramByApiId(educationalPlanResponseDTO.program.id)
            val eduplanPrescriptionModel =
                PrescriptionModel.from(educationalPlanResponseDTO)
            if (eduplanPrescriptionModel != null) {
                // exerciseGroupId is null because an educational plan is never nested inside an
                // exercise group.
                upsertPrescription(eduplanPrescriptionModel, program?.programIdBd, null)
            }

            Log.d(
                "DATABASE EDUCATIONAL PLAN",
                "Finished update for prescription ID: ${educationalPlanResponseDTO.planId}"
            )
        } catch (e: Exception) {
            Log.e(
                "DATABASE EDUCATIONAL PLAN",
                "Failed to update prescription ID: ${educationalPlanResponseDTO.planId}",
                e
            )
            // Rethrown after logging, so a caller that syncs several plans learns of the failure
            // and can stop or retry.
            throw e
        }
    }

    /**
     * Takes the same path as the educational plan, but passes no program id. A prescription
     * created here gets a null program id, and an existing one keeps its program link untouched.
     * associatePrescriptionToProgramId can attach a program later.
     */
    suspend fun updatePrescriptionByToday(dailyPrescriptionDTO: DailyPrescriptionDTO) {
        logInfo("Starting update for prescription ID: ${dailyPrescriptionDTO.id}")
        try {
            val prescriptionModel = PrescriptionModel.from(dailyPrescriptionDTO)
            if (prescriptionModel != null) {
                upsertPrescription(prescriptionModel, null, null)
            }
            logInfo("Finished update for prescription ID: ${dailyPrescriptionDTO.id}")
        } catch (e: Exception) {
            // Unlike the educational plan method, this logs through the logError extension and
            // folds the exception text into the message.
            logError("Failed to update prescription ID: ${dailyPrescriptionDTO.id} $e")
            throw e
        }
    }

    /**
     * Upserts the program's prescriptions one by one in list order. An exception from
     * upsertPrescriptionAndSchedules is not caught here, so a failure stops the loop and leaves
     * the earlier prescriptions already saved. The Long programId is narrowed to Int because the
     * prescription and link tables use Int ids.
     */
    suspend fun upsertPrescriptions(program: ProgramModel, programId: Long) {
        program.prescriptions.forEach { prescription ->
            upsertPrescription(prescription, programId.toInt())
        }
    }

    /**
     * Central dispatcher, also re-entered from insertExerciseGroup for each exercise of a plan.
     * The type string passed to upsertPrescriptionAndSchedules is stored on the new prescription
     * row by DataMapper.mapToPrescription. The child handler then receives the local id of that
     * row.
     */
    private suspend fun upsertPrescription(
        prescriptionModel: PrescriptionModel,
        programId: Int?,
        exerciseGroupId: Int? = null
    ) {
        when (prescriptionModel) {
            is EducationalPlanPrescriptionModel -> {
                // exerciseGroupId is forwarded as given, which is null on every path shown here.
                val prescriptionId =
                    upsertPrescriptionAndSchedules(
                        prescriptionModel,
                        programId,
                        "EDUCATIONAL_PLAN",
                        exerciseGroupId
                    )
                insertEducationalPlan(prescriptionId, prescriptionModel)
            }

            is ExercisePlanPrescriptionModel -> {
                // The plan itself is never stored under a group, so null is passed explicitly. Its
                // exercises get a group id later, inside insertExerciseGroup.
                val prescriptionId =
                    upsertPrescriptionAndSchedules(
                        prescriptionModel,
                        programId,
                        "PHYSICAL_REHABILITATION",
                        null
                    )
                // insertExerciseGroup recurses into upsertPrescription for each exercise, so one
                // plan produces its own row plus one prescription row per exercise and per group.
                insertExerciseGroup(prescriptionId, prescriptionModel, programId?.toLong())
            }

            is ExercisePrescriptionModel -> {
                // When exerciseGroupId is set, findActivePrescription matches on both the API id
                // and the group. The same exercise API id can therefore hold one row per group.
                val prescriptionId = upsertPrescriptionAndSchedules(
                    prescriptionModel,
                    programId,
                    "EXERCISES",
                    exerciseGroupId
                )
                handleExercises(prescriptionModel, prescriptionId)
            }

            is QuestionnairePrescriptionModel -> {
                val prescriptionId = upsertPrescriptionAndSchedules(
                    prescriptionModel,
                    programId,
                    "QUESTIONNAIRES",
                    exerciseGroupId
                )
                // No try/catch surrounds this call. An exception from the questionnaire writes
                // propagates after the base prescription row has already been saved.
                handleQuestionnairePrescription(prescriptionModel, prescriptionId)
            }

            is MeasurementGroupPrescriptionModel -> {
                val prescriptionId = upsertPrescriptionAndSchedules(
                    prescriptionModel,
                    programId,
                    "BIOMETRIC_PARAMETER",
                    exerciseGroupId
                )
                // The program id is passed on so that device-measured groups can be linked to the
                // program through DevicesProgram.
                handleMeasurementPrescription(
                    prescriptionModel,
                    programId?.toLong(),
                    prescriptionId
                )
            }

            else -> {
                // An unrecognised subtype writes nothing and throws nothing. The caller cannot
                // tell it was skipped except from the log.
                logError("Unknown prescription type: ${prescriptionModel::class.java.simpleName}")
            }
        }
    }

    /**
     * Returns the local prescription id. Any exception is logged and rethrown. When a program id
     * is given, the prescription is also linked to that program.
     */
    private suspend fun upsertPrescriptionAndSchedules(
        prescriptionModel: PrescriptionModel,
        programId: Int?,
        prescriptionType: String,
        exerciseGroupId: Int?
    ): Long {
        // The return inside try leaves the method directly; the catch branch rethrows.
        return try {
            // Chooses between update and insert. For an exercise inside a group the lookup is
            // scoped to that group; otherwise it looks for the active prescription with that API
            // id.
            val existingPrescription = findActivePrescription(prescriptionModel, exerciseGroupId)

            // Both branches give the local row id as a Long. On update this is the existing row's
            // id, so child rows keep pointing at the same prescription.
            val prescriptionId = if (existingPrescription == null) {
                insertNewPrescriptionAndSchedules(
                    prescriptionModel,
                    programId,
                    prescriptionType,
                    exerciseGroupId,
                )
            } else {
                updateExistingPrescriptionAndSchedules(
                    existingPrescription, prescriptionModel
                )
            }
            // The link is made on the update path too, so a prescription first saved without a
            // program gets linked once a program id arrives. Duplicates are filtered inside
            // linkPrescriptionToProgram.
            if (programId != null) {
                linkPrescriptionToProgram(programId, prescriptionId)
            }
            return prescriptionId
        } catch (e: Exception) {

            Log.e(
                "DATABASE upsertPrescriptionAndSchedules",
                "Erro ao inserir/atualizar prescrição e agendas: ${e.message}", e
            )
            // Rethrown so the dispatcher skips the child rows, which would otherwise be written
            // against no valid prescription id.
            throw e
        }
    }

    /**
     * Inserts the program–prescription join row only when the program's loaded prescriptions do
     * not already contain this local id. Repeated syncs of the same prescription therefore add the
     * link once.
     */
    private suspend fun linkPrescriptionToProgram(programId: Int, prescriptionId: Long) {
        val associationExists = ProgramPrescription(
            programIdBd = programId,
            prescriptionIdBd = prescriptionId.toInt()
        )

        val getProgramPrescription =
            databaseManager.programPrescriptionRepository.getProgramWithPrescriptions(programId)

        // "== true" maps a null program relation or null list to false. In that case the join row
        // is inserted rather than skipped.
        val exists = getProgramPrescription?.prescriptions?.any { it.prescriptionIdBd == prescriptionId.toInt() } == true
        if (exists) return

        databaseManager.programPrescriptionRepository.insert(associationExists)
    }

    /**
     * An exercise prescription with no group id falls to the general branch, the same as every
     * other type.
     */
    private suspend fun findActivePrescription(
        prescriptionModel: PrescriptionModel, exerciseGroupId: Int?
    ): Prescription? {
        return if (prescriptionModel is ExercisePrescriptionModel && exerciseGroupId != null) {
            getExerciseByPrescriptionIdAndExercisePlanId(
                prescriptionModel.prescriptionId,
                exerciseGroupId
            )
        } else {
            return databaseManager.prescriptionRepository.getActivePrescriptionByApiId(prescriptionModel.prescriptionId)
        }
    }

    /**
     * Refreshes an existing prescription in place and returns its unchanged local id. Only
     * eventHubPrescriptionId and status are overwritten; program id, type and the other columns
     * keep their stored values. Then only today's schedule rows are touched.
     */
    private suspend fun updateExistingPrescriptionAndSchedules(
        activePrescription: Prescription, prescriptionModel: PrescriptionModel
    ): Long {
        return try {
            // status is stored by enum name, so the column holds the name text rather than an
            // ordinal.
            val updatedPrescriptionn = activePrescription.copy(
                prescriptionIdBd = activePrescription.prescriptionIdBd,
                eventHubPrescriptionId = prescriptionModel.eventHubPrescriptionId,
                status = prescriptionModel.status.name
            )
            databaseManager.prescriptionRepository.update(updatedPrescriptionn)

            // The schedule table stores the weekday as text, so the integer from todayDayOfWeekInt
            // is converted before the lookup.
            val today = todayDayOfWeekInt(Date()).toString()
            // The lookup key is the prescription, today's weekday and the model's start date, not
            // the model's own weekday. A model for another weekday can only match a row stored for
            // today with the same start date.
            prescriptionModel.schedules.forEach { scheduleModel ->
                val searchScheduleToday =
                    databaseManager.scheduleRepository.getScheduleForPrescriptionAndDay(
                        activePrescription.prescriptionIdBd,
                        today,
                        scheduleModel.startDate.toString()
                    )

                if (searchScheduleToday != null) {
                    // Only the allowed window, end date and period list change; the row's id,
                    // weekday, start date and status stay as stored.
                    val updatedSchedule = searchScheduleToday.copy(
                        startAllowedDate = scheduleModel.startAllowedDate.toString(),
                        endAllowedDate = scheduleModel.endAllowedDate.toString(),
                        endDate = scheduleModel.endDate.toString(),
                        periodsToMonitor = scheduleModel.periodCode?.joinToString(",") { it.name }
                    )
                    databaseManager.scheduleRepository.update(updatedSchedule)
                } else if (scheduleModel.dayOfWeek == null || scheduleModel.dayOfWeek == todayDayOfWeekInt(Date())) {
                    // If the schedule is for today (a daily slot carries no weekday) and has no
                    // matching row, a new one is built for today's weekday. It
                    // copies the model's dates but has an empty status and no period code, unlike
                    // schedules from insertNewPrescriptionAndSchedules.
                    val scheduleModelCheck = ScheduleModel(
                        startDate = scheduleModel.startDate,
                        endDate = scheduleModel.endDate,
                        status = "",
                        startAllowedDate = scheduleModel.startAllowedDate,
                        endAllowedDate = scheduleModel.endAllowedDate,
                        periodCode = null,
                        dayOfWeek = todayDayOfWeekInt(Date()),
                    )
                    // The new row is tied to the existing prescription's local id, so it joins the
                    // rows already stored for this prescription.
                    val schedule = DataMapper.mapToSchedule(
                        scheduleModelCheck,
                        activePrescription.prescriptionIdBd
                    )
                    databaseManager.scheduleRepository.insert(schedule)
                }
            }
            // The Int row id is widened to Long to match the return type shared with the insert
            // path.
            activePrescription.prescriptionIdBd.toLong()
        } catch (e: Exception) {
            // Any repository failure is logged here and rethrown. upsertPrescriptionAndSchedules
            // then logs it a second time before rethrowing it again.
            Log.e(
                "DATABASE updateExistingPrescription",
                "Erro ao atualizar prescrição existente: ${e.message}",
                e
            )
            throw e
        }
    }

    /**
     * Inserts the prescription row, then its deduplicated schedules. The returned value is the new
     * row id from the repository. If insertSchedules fails it only logs the error, so the
     * prescription row stays and its id is still returned.
     */
    private suspend fun insertNewPrescriptionAndSchedules(
        prescriptionModel: PrescriptionModel,
        programId: Int?,
        prescriptionType: String,
        exerciseGroupId : Int?
    ): Long {
        return try {
            val prescription = DataMapper.mapToPrescription(
                prescriptionModel,
                programId,
                prescriptionType,
                exerciseGroupId,
                prescriptionModel.status
            )

            // The new row id is needed before the schedules can be written, because each schedule
            // row stores it as its prescription key.
            val newPrescriptionId = databaseManager.prescriptionRepository.insert(prescription)
            val schedules = buildSchedulesFromModel(prescriptionModel)
            insertSchedules(schedules, newPrescriptionId.toInt())
            newPrescriptionId

        } catch (e: Exception) {
            Log.e(
                "DATABASE insertNewPrescription", "Erro ao inserir nova prescrição: ${e.message}", e
            )
            throw e
        }
    }

    /**
     * Maps each model to a schedule entity for the given prescription and writes them all in one
     * insertAll call. Errors are logged and not rethrown, so callers continue as if the schedules
     * were saved. An empty list leads to an insertAll with no entities.
     */
    private suspend fun insertSchedules(
        schedules: List<ScheduleModel>, prescriptionId: Int
    ) {
        try {
            val scheduleEntities = schedules.map { scheduleModel ->
                DataMapper.mapToSchedule(
                    scheduleModel,
                    prescriptionId
                )
            }
            databaseManager.scheduleRepository.insertAll(scheduleEntities)
        } catch (e: Exception) {
            Log.e(
                "DATABASE insertSchedules",
                "Erro ao inserir agendas para prescrição ID $prescriptionId: ${e.message}",
                e
            )
        }
    }

    /**
     * Drops schedules that lack a weekday or start date, then keeps one schedule per (weekday,
     * start date) pair. The remaining fields are taken from the first model in each group, in the
     * order groupBy first meets each key. Example: (1, S, end E1), (1, S, end E2), (null, S)
     * become the single schedule (1, S, end E1). Daily schedules without a weekday are therefore
     * never inserted on this path, although the update path does insert them for today.
     */
    private fun buildSchedulesFromModel(prescriptionModel: PrescriptionModel): List<ScheduleModel> {
        return try {
            prescriptionModel.schedules.filter { it.dayOfWeek != null && it.startDate != null }
                .groupBy { it.dayOfWeek!! to it.startDate!! }.map { (key, values) ->
                    val first = values.firstOrNull()
                    // groupBy never yields an empty group, so first is always set and the
                    // null-safe calls never produce null from a missing element.
                    ScheduleModel(
                        dayOfWeek = key.first,
                        startDate = key.second,
                        endDate = first?.endDate,
                        status = first?.status,
                        startAllowedDate = first?.startAllowedDate,
                        endAllowedDate = first?.endAllowedDate,
                        periodCode = first?.periodCode
                    )
                }
        } catch (e: Exception) {
            Log.e(
                "DATABASE buildSchedulesFromModel",
                "Erro ao construir agendas a partir do modelo: ${e.message}",
                e
            )
            // A failure yields no schedules instead of an exception, so the prescription row is
            // still kept.
            emptyList()
        }
    }

    /**
     * Public lookup of an exercise's prescription row scoped to one exercise group.
     * findActivePrescription also uses it to tell the same exercise apart across period groups.
     */
    suspend fun getExerciseByPrescriptionIdAndExercisePlanId(
        exercisePrescriptionId: String,
        exerciseGroupId: Int,
    ): Prescription? {
        return databaseManager.prescriptionRepository.getPrescriptionFromGroupIdAndExerciseId(
            exercisePrescriptionId, exerciseGroupId
        )
    }

    /**
     * Upserts the plan's detail row, then each content item, then calls
     * updateRelatedPrescriptionIfMatching. The detail row is looked up by the model's
     * prescriptionId, while the new entity carries the local row id. Any exception is logged and
     * not rethrown, so the base prescription and schedules stay saved even if this part fails.
     */
    private suspend fun insertEducationalPlan(
        prescriptionId: Long,
        educationalPlan: EducationalPlanPrescriptionModel,
    ) {
        try {
            val existingEduPlanPrescription =
                databaseManager.educationalPlanPrescriptionRepository.getEducationalPlanPrescriptionByPrescriptionId(
                    educationalPlan.prescriptionId
                )
            val educationalPlanPrescription = DataMapper.mapToEducationalPlanPrescription(
                educationalPlan,
                prescriptionId.toInt()
            )

            val educationalPlanPrescriptionId = if (existingEduPlanPrescription == null) {
                // The repository returns the new row id as Long, which is narrowed to the Int key
                // that content rows store.
                databaseManager.educationalPlanPrescriptionRepository.insert(educationalPlanPrescription).toInt()
            } else {
                // Copying the stored primary key onto the freshly mapped entity makes update
                // overwrite that row instead of creating a second one.
                val updatedEducationalPlanPrescription = educationalPlanPrescription.copy(
                    educationalPlanPrescriptionId = existingEduPlanPrescription.educationalPlanPrescriptionId
                )
                databaseManager.educationalPlanPrescriptionRepository.update(
                    updatedEducationalPlanPrescription
                )
                existingEduPlanPrescription.educationalPlanPrescriptionId
            }
            // Each item catches its own errors inside handleEducationalContent, so one failing
            // item does not stop the remaining items.
            educationalPlan.content.forEach { educationalContent ->
                handleEducationalContent(
                    educationalPlanPrescriptionId, educationalContent
                )
            }

            updateRelatedPrescriptionIfMatching(
                educationalPlan, prescriptionId
            )
        } catch (e: Exception) {
            Log.e(
                "DATABASE insertEducationalPlan", "Erro ao inserir plano educacional ${e.message}", e
            )
        }
    }

    /**
     * Matches content by uniqueWebId and inserts or updates it under the plan's row id. The
     * content data row is keyed by webId: the model's webId for new content, the stored row's
     * webId for existing content. If those differ, an update refreshes the data stored under the
     * old webId.
     */
    private suspend fun handleEducationalContent(
        educationalPlanBDId: Int,
        educationalContentModel: EducationalContentModel,
    ) {
        try {
            val existingEduContent =
                databaseManager.educationalContentRepository.getEducationalContentByUniqueWebId(
                    educationalContentModel.uniqueWebId
                )
            val educationalContent = DataMapper.mapToEducationalContent(
                educationalContentModel,
                educationalPlanBDId
            )

            if (existingEduContent == null) {
                databaseManager.educationalContentRepository.insert(educationalContent)
                handleEducationalContentData(
                    educationalContentModel.webId, educationalContentModel.contentData
                )
            } else {
                val updatedEducationalContent = educationalContent.copy(
                    educationalContentId = existingEduContent.educationalContentId
                )
                databaseManager.educationalContentRepository.update(updatedEducationalContent)
                handleEducationalContentData(
                    existingEduContent.webId, educationalContentModel.contentData
                )
            }
        } catch (e: Exception) {
            Log.e(
                "DATABASE handleEducationalContent",
                "Erro ao inserir conteúdo educacional ${e.message}",
                e
            )
        }
    }

    /**
     * Upserts the shared content data row for one webId. On update the fields are copied onto the
     * stored row, so its primary key and any columns not listed keep their stored values. webId
     * itself is also overwritten with the mapped value.
     */
    private suspend fun handleEducationalContentData(
        webId: String,
        educationalContentDataModel: EducationalContentDataModel,
    ) {
        try {
            val existingEduContentData =
                databaseManager.educationalContentDataRepository.getEducationalContentDataByWebId(webId)
            val educationalContentData =
                DataMapper.mapToEducationalContentData(educationalContentDataModel)

            if (existingEduContentData == null) {
                databaseManager.educationalContentDataRepository.insert(educationalContentData)
            } else {
                val updatedEducationalContentData = existingEduContentData.copy(
                    webId = educationalContentData.webId,
                    title = educationalContentData.title,
                    description = educationalContentData.description,
                    goalText = educationalContentData.goalText,
                    assetUrl = educationalContentData.assetUrl,
                    theme = educationalContentData.theme,
                    themeAssetUrl = educationalContentData.themeAssetUrl
                )
                databaseManager.educationalContentDataRepository.update(updatedEducationalContentData)
            }
        } catch (e: Exception) {
            Log.e(
                "DATABASE handleEducationalContentData",
                "Erro ao inserir dados do conteúdo educacional ${e.message}",
                e
            )
        }
    }

    /**
     * The questionnaire and its questions are written first, then the related-prescription link.
     * Neither step catches exceptions, so failures reach the caller of upsertPrescription.
     */
    private suspend fun handleQuestionnairePrescription(
        questionnaireModel: QuestionnairePrescriptionModel,
        prescriptionId: Long,
    ) {
        handleQuestionnaire(
            questionnaireModel,
            prescriptionId
        )
        updateRelatedPrescriptionIfMatching(
            questionnaireModel,
            prescriptionId
        )
    }

    /**
     * The questionnaire row is looked up by the local prescription id. If several rows exist, only
     * the first is updated. The stored questions are loaded once, after the questionnaire id is
     * known, and the same list is passed to every recursive handleQuestion call. Rows inserted
     * during this call are therefore not in that list.
     */
    private suspend fun handleQuestionnaire(
        questionnaireModel: QuestionnairePrescriptionModel,
        prescriptionId: Long,
    ) {
        val existingQuestionnaire =
            databaseManager.questionnairePrescriptionRepository.getQuestionnairePrescriptionByPrescriptionId(
                prescriptionId.toInt()
            )
        val questionnairePrescription = DataMapper.mapToQuestionnaire(
            questionnaireModel,
            prescriptionId.toInt()
        )

        // Assigned on exactly one branch below; the compiler enforces the single assignment of
        // this val.
        val questionnairePrescriptionId: Long
        if (existingQuestionnaire.isNotEmpty()) {
            val existing = existingQuestionnaire.first()
            questionnairePrescriptionId = existing.questionnairePrescriptionsId.toLong()
            val updatedQuestionnairePrescription =
                questionnairePrescription.copy(questionnairePrescriptionsId = existing.questionnairePrescriptionsId)
            databaseManager.questionnairePrescriptionRepository.update(
                updatedQuestionnairePrescription
            )
        } else {
            // The repository's returned row id becomes the key that the stored questions are
            // loaded by and that new questions are written under.
            questionnairePrescriptionId =
                databaseManager.questionnairePrescriptionRepository.insert(questionnairePrescription)
        }

        val existingQuestions =
            databaseManager.questionPrescriptionRepository.getQuestionsByQuestionnairePrescriptionsId(
                questionnairePrescriptionId.toInt()
            )
        questionnaireModel.questions.forEach { question ->
            handleQuestion(
                question, existingQuestions, questionnairePrescriptionId.toInt()
            )
        }
    }

    /**
     * Writes questions depth first: a question is inserted or updated before its sub-questions, so
     * its local id exists to be passed down as their parent id. Questions are matched by
     * questionId within the questionnaire. Answers and show conditions are fully replaced after
     * the sub-questions are done.
     */
    private suspend fun handleQuestion(
        question: QuestionPrescriptionModel,
        existingQuestions: List<QuestionPrescription>,
        questionnairePrescriptionId: Int,
        parentQuestionBdID: Int? = null,
    ) {
        val existingQuestion = existingQuestions.find { it.questionId == question.questionId }
        val questionPrescription = DataMapper.mapToQuestion(
            question,
            questionnairePrescriptionId,
            parentQuestionBdID
        )

        val questionPrescriptionId: Long
        if (existingQuestion == null) {
            questionPrescriptionId =
                databaseManager.questionPrescriptionRepository.insert(questionPrescription)
        } else {
            // The stored row id is kept so the update targets that row. The mapped entity is
            // mutated in place because these fields are vars.
            questionPrescription.questionPrescriptionId =
                existingQuestion.questionPrescriptionId
            // A null incoming limit keeps the stored one: incoming null with stored 0 gives 0,
            // while incoming 5 gives 5 whatever is stored.
            questionPrescription.minValue =
                questionPrescription.minValue ?: existingQuestion.minValue
            questionPrescription.maxValue =
                questionPrescription.maxValue ?: existingQuestion.maxValue
            questionPrescription.questionNumber = questionPrescription.questionNumber
            databaseManager.questionPrescriptionRepository.update(questionPrescription)
            // On update the parent id for sub-questions comes from the stored row, because update
            // returns no id here.
            questionPrescriptionId = existingQuestion.questionPrescriptionId.toLong()
        }

        question.subQuestions.forEach { subQuestion ->
            handleQuestion(
                subQuestion,
                existingQuestions,
                questionnairePrescriptionId,
                questionPrescriptionId.toInt()
            )
        }
        handleAnswerQuestionnaire(questionPrescriptionId.toInt(), question.answers)
        handleQuestionShowConditions(questionPrescriptionId.toInt(), question.showConditions)
    }

    /**
     * Replaces all answers of one question: stored answers are deleted one by one, then the new
     * list is inserted. A null list removes every answer and inserts none. An empty list leads to
     * an insertAll with no rows.
     */
    private suspend fun handleAnswerQuestionnaire(
        questionId: Int, answerListDTO: List<AnswerPrescriptionModel>?,
    ) {
        val existingAnswers =
            databaseManager.questionAnswerPrescriptionRepository.getAnswersByQuestionId(questionId)
        existingAnswers.forEach { databaseManager.questionAnswerPrescriptionRepository.delete(it) }

        val questionAnswers = answerListDTO?.map { answer ->
            DataMapper.mapToAnswer(questionId, answer)
        }
        if (questionAnswers != null) {
            databaseManager.questionAnswerPrescriptionRepository.insertAll(questionAnswers)
        }
    }

    /**
     * Same delete-then-insert replacement for show conditions. The repository takes a list of
     * question ids, so the single id is wrapped in a one-element list.
     */
    private suspend fun handleQuestionShowConditions(
        questionId: Int, showConditionsDTO: List<ShowCondition>?,
    ) {
        val existingShowConditions =
            databaseManager.questionShowConditionRepository.getShowConditionsByQuestionIds(
                listOf(questionId)
            )
        existingShowConditions.forEach {
            databaseManager.questionShowConditionRepository.delete(
                it
            )
        }

        val questionShowConditions = showConditionsDTO?.map { showCondition ->
            DataMapper.mapToQuestionShowConditions(questionId, showCondition)
        }
        if (questionShowConditions != null) {
            databaseManager.questionShowConditionRepository.insertAll(questionShowConditions)
        }
    }

    /**
     * Builds the group entity first: a MANUALBIO group has no device, while any other type goes
     * through the device path, which may also link the device to the program. The first stored
     * group for this local prescription is then updated with its id kept, or a new group is
     * inserted. Measurements are replaced only when a group id is known.
     */
    private suspend fun handleMeasurementPrescription(
        measurementGroupModel: MeasurementGroupPrescriptionModel,
        programId: Long?,
        prescriptionId: Long
    ) {
        val measurementGroupPrescription =
            if (measurementGroupModel.deviceType == WearableTypeEnum.MANUALBIO) {
                DataMapper.mapToMeasurementGroupPrescriptions(
                    measurementGroupModel.groupType.name,
                    prescriptionId.toInt()
                )
            } else {
                handleDeviceMeasurementPrescription(
                    measurementGroupModel,
                    programId?.toInt(),
                    prescriptionId
                )
            }
        val existingMeasurementGroupPrescription =
            databaseManager.measurementGroupPrescriptionRepository.getMeasurementGroupPrescriptionsByPrescriptionId(
                prescriptionId.toInt()
            )
        // Declared nullable to accept the insert result. The ?.let below skips measurements and
        // the related-prescription link when no id is available.
        val measurementGroupPrescriptionId: Long? =
            if (existingMeasurementGroupPrescription?.isNotEmpty() == true) {
                val existing = existingMeasurementGroupPrescription.first()
                val updatedMeasurementGroupPrescription =
                    measurementGroupPrescription.copy(measurementGroupPrescriptionsId = existing.measurementGroupPrescriptionsId)
                databaseManager.measurementGroupPrescriptionRepository.update(
                    updatedMeasurementGroupPrescription
                )
                existing.measurementGroupPrescriptionsId.toLong()
            } else {
                databaseManager.measurementGroupPrescriptionRepository.insert(
                    measurementGroupPrescription
                )
            }

        measurementGroupPrescriptionId?.let {
            val manualMeasurements = measurementGroupModel.measurements
            upsertManualMeasurements(manualMeasurements, it)
            updateRelatedPrescriptionIfMatching(
                measurementGroupModel, prescriptionId
            )
        }
    }

    /**
     * Finds the device row by the wearable type's name or inserts one from the type, then builds
     * the group with that device id. Without a program id no link is attempted. With one, the
     * program must exist locally or an IllegalArgumentException stops the whole prescription
     * upsert after the base row is saved.
     */
    private suspend fun handleDeviceMeasurementPrescription(
        measurementGroupModel: MeasurementGroupPrescriptionModel,
        programId: Int?,
        prescriptionId: Long
    ): MeasurementGroupPrescriptions {

        val deviceDB =
            databaseManager.devicesRepository.getDeviceByType(measurementGroupModel.deviceType.name)
        // An existing device is reused, so every group of the same wearable type shares one device
        // row.
        val deviceId =
            deviceDB?.id ?: databaseManager.devicesRepository.insert(
                DataMapper.mapToDevices(
                    measurementGroupModel.deviceType
                )
            )
        val measurementGroupPrescription = DataMapper.mapToMeasurementGroupPrescriptions(
            measurementGroupModel.groupType.name,
            prescriptionId.toInt(),
            deviceId.toInt()
        )

        if (programId == null) return measurementGroupPrescription

        val programExists = databaseManager.programRepository.getProgramById(programId) != null
        if (!programExists) {
            throw IllegalArgumentException("Program ID $programId não existe")
        }

        val deviceProgram = DevicesProgram(deviceId = deviceId.toInt(), programId = programId)
        insertDeviceProgram(deviceProgram)

        return measurementGroupPrescription
    }

    /**
     * require throws IllegalArgumentException unless both the device and the program rows exist.
     * The join row is then inserted without checking for an identical existing link.
     */
    private suspend fun insertDeviceProgram(deviceProgram: DevicesProgram) {
        val deviceExists = databaseManager.devicesRepository.getDeviceById(deviceProgram.deviceId) != null
        val programExists = databaseManager.programRepository.getProgramById(deviceProgram.programId) != null
        require(deviceExists && programExists) {
            "Device ID ${deviceProgram.deviceId} ou Program ID ${deviceProgram.programId} não existe"
        }
        databaseManager.devicesProgramRepository.insert(deviceProgram)
    }

    /**
     * Replaces the group's measurement rows: the stored ones are deleted one by one, then all
     * mapped models are inserted in one call. A null stored list means nothing is deleted. An
     * empty incoming list leaves the group with no measurements.
     */
    private suspend fun upsertManualMeasurements(
        groupMeasurementDTO: List<MeasurementPrescriptionModel>, measurementGroupId: Long,
    ) {
        // Delete existing measurements with the same measurementGroupId
        val existingMeasurements =
            databaseManager.measurementPrescriptionRepository.getMeasurementPrescriptions(
                measurementGroupId.toInt()
            )
        existingMeasurements?.forEach { measurement ->
            databaseManager.measurementPrescriptionRepository.delete(measurement)
        }
        val measurements = groupMeasurementDTO.map {
            DataMapper.mapToMeasurement(
                it,
                measurementGroupId.toInt()
            )
        }
        databaseManager.measurementPrescriptionRepository.insertAll(measurements)
    }

    /**
     * Ensures one exercise group row per PeriodTypeEnum entry, reusing a stored row whose
     * periodCode matches the enum name, so every period gets a group even with no exercises in it.
     * Each exercise is upserted through upsertPrescription with its period's group id. An exercise
     * whose periodCode matches no entry, null included, is not stored.
     */
    private suspend fun insertExerciseGroup(
        prescriptionId: Long,
        exercisePlanModel: ExercisePlanPrescriptionModel,
        programId: Long?,
    ) {
        val existingExerciseGroups =
            databaseManager.exerciseGroupRepository.getExerciseGroupPrescriptionByPrescriptionId(
                prescriptionId.toInt()
            )
        PeriodTypeEnum.entries.forEach { period ->
            val periodCode = period.name
            val existingExerciseGroup =
                existingExerciseGroups?.firstOrNull { it.periodCode == periodCode }
            // The stored group is reused when present; otherwise the new row's Long id is narrowed
            // to the Int that upsertPrescription takes.
            val exerciseGroupId =
                existingExerciseGroup?.exerciseGroupId ?: databaseManager.exerciseGroupRepository.insert(
                    DataMapper.mapToExerciseGroupPrescription(
                        prescriptionId.toInt(),
                        periodCode
                    )
                ).toInt()
            val exercisesInPeriod =
                exercisePlanModel.prescriptions.filter { it.periodCode == period }
            exercisesInPeriod.forEach { exercise ->
                upsertPrescription(exercise, programId?.toInt(), exerciseGroupId)
            }
            updateRelatedPrescriptionIfMatching(
                exercisePlanModel, prescriptionId
            )
        }
    }

    /**
     * Keeps one exercise detail row per local prescription. The first stored row is updated with
     * its id kept; if none exists, a new row is inserted.
     */
    private suspend fun handleExercises(
        exerciseModel: ExercisePrescriptionModel, prescriptionId: Long,
    ) {
        val exercisePrescription = DataMapper.mapToExercisePrescription(
            exerciseModel,
            prescriptionId.toInt()
        )
        val existingExercisePrescription =
            databaseManager.exercisePrescriptionRepository.getExercisePrescriptionsByPrescriptionId(
                prescriptionId.toInt()
            )?.firstOrNull()

        if (existingExercisePrescription == null) {
            databaseManager.exercisePrescriptionRepository.insert(exercisePrescription)
        } else {
            val updatedExercisePrescription = exercisePrescription.copy(
                exercisePrescriptionsId = existingExercisePrescription.exercisePrescriptionsId
            )
            databaseManager.exercisePrescriptionRepository.update(updatedExercisePrescription)
        }
    }

    /**
     * Loads the rows sharing the model's API id and takes the first whose prescriptionId equals
     * it. If one is found, updateRelatedId receives the given local id and that row's local id;
     * with no match nothing changes.
     */
    private suspend fun updateRelatedPrescriptionIfMatching(
        prescriptionDTO: PrescriptionModel, newPrescriptionDbId: Long,
    ) {
        val relatedPrescriptionBd =
            databaseManager.prescriptionRepository.getPrescriptionByApiId(prescriptionDTO.prescriptionId)
                .find { it.prescriptionId == prescriptionDTO.prescriptionId }

        if (relatedPrescriptionBd != null) {
            databaseManager.prescriptionRepository.updateRelatedId(
                newPrescriptionDbId.toInt(),
                relatedPrescriptionBd.prescriptionIdBd
            )
        }
    }

    /**
     * Attaches a program only to an active prescription that has none, and never replaces an
     * existing program. Cases: stored program 3 → nothing; no program and programId 7 → set to 7;
     * no active prescription → the copy is null and the method returns; null programId → nothing.
     */
    suspend fun associatePrescriptionToProgramId(
        prescriptionDTO: PrescriptionResponseDTO, programId: Int?,
    ) {
        val existingPrescription =
            databaseManager.prescriptionRepository.getActivePrescriptionByApiId(prescriptionDTO.id)
        if (existingPrescription?.programId == null) {
            if (programId != null) {
                val updatedPrescription =
                    existingPrescription?.copy(programId = programId) ?: return
                databaseManager.prescriptionRepository.update(updatedPrescription)
            }
        }
    }

    private suspend fun deleteAnswersByQuestionId(questionId: Int) {
        val existingAnswers =
            databaseManager.questionAnswerPrescriptionRepository.getAnswersByQuestionId(questionId)
        existingAnswers.forEach { databaseManager.questionAnswerPrescriptionRepository.delete(it) }
    }

}
