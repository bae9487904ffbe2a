/*
 * Builds read-only history views for biometric measurements, questionnaires, exercise sessions and
 * educational plans out of locally stored info records, and writes new info records,
 * questionnaires and answers into the same database. Most history reads go through getHistoryList,
 * which loads info records by type and status and feeds each one to a list of HistoryBuilder
 * objects. The public methods then regroup those History rows into screen models. Exercise session
 * summaries instead read session views directly and split them by period into assessment sections
 * and an exercise section. All database access goes through the single DatabaseManager held by the
 * class.
 */
package com.example.apputente.common.historyManager

import android.content.Context

import com.example.apputente.common.configuration.enums.PeriodTypeEnum
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.helpers.ExerciseHelper
import com.example.apputente.common.helpers.MeasurementsHelper
import com.example.apputente.data.models.auxiliary.EducationalPlanHistoryBuilder
import com.example.apputente.data.models.auxiliary.ExerciseSessionViewHistoryBuilder
import com.example.apputente.data.models.auxiliary.HistoryBuilder
import com.example.apputente.data.models.auxiliary.MeasurementDistinctHistoryBuilder
import com.example.apputente.data.models.auxiliary.MeasurementHistoryBuilder
import com.example.apputente.data.models.auxiliary.QuestionnaireHistoryBuilder
import com.example.apputente.data.models.auxiliary.QuestionnaireHistoryViewBuilder
import com.example.apputente.data.models.dto.exercise.ExerciseModel
import com.example.apputente.data.models.local.exercises.ExerciseSessionResumeList
import com.example.apputente.data.models.local.exercises.ExerciseSessionResumeModel
import com.example.apputente.data.models.local.exercises.HistoryTimeLineExerciseContent
import com.example.apputente.data.models.local.exercises.HistoryTimeLineExerciseItem
import com.example.apputente.data.models.local.exercisesDb.exerciseSessionView.ExerciseSessionView
import com.example.apputente.data.models.local.history.History
import com.example.apputente.data.models.local.infoRecord.InfoRecord
import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecord
import com.example.apputente.data.models.local.questionaireDb.answerRecord.AnswerRecord
import com.example.apputente.data.models.local.questionnaireData.Answer
import com.example.apputente.data.models.local.questionnaireData.Question
import com.example.apputente.data.models.local.questionnaireData.QuestionnaireResumeModel
import com.example.apputente.data.models.visualModels.QuestionVisualModel
import com.example.apputente.data.models.visualModels.QuestionnaireVisualModel

import java.time.format.DateTimeFormatter
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import pt.jalderel.spms.telemonitsns.R

/**
 * Holds no state beyond the DatabaseManager, which defaults to the shared instance but can be
 * replaced through the constructor.
 */
class HistoryRecordManager(private val databaseManager: DatabaseManager = DatabaseManager.getInstance()) {

    /**
     * Returns the single id the program repository reports as the last one, or null when it has
     * none.
     */
    suspend fun fetchLastProgramsForHistory(): Int? {
        return databaseManager.programRepository.getLastProgramId()
    }

    /**
     * Returns the distinct prescription types known to the prescription repository, used as
     * history categories.
     */
    suspend fun getHistoryCategories(): List<String>? {
        return databaseManager.prescriptionRepository.getDistinctTypes()
    }

    /**
     * Uses the default "SENT" status of getHistoryList, so only sent biometric records whose
     * builder matches the given code come back.
     */
    suspend fun getMeasurementHistoryByCode(code: String): List<History> {
        val builders =
            listOf(MeasurementHistoryBuilder(databaseManager.infoRepository))

        return getHistoryList(builders, "BIOMETRIC_PARAMETER", recordCode = code)
    }

    /**
     * Turns flat questionnaire History rows into one resume model per questionnaire, each with its
     * questions and merged answers.
     */
    suspend fun getQuestionnaireHistoryByType(
        type: String,
        infoType: String? = null
    ): List<QuestionnaireResumeModel> {
        val builders = listOf(QuestionnaireHistoryBuilder(databaseManager.infoRepository))
        // Passes null as the status, so records of every status are included, and passes the type
        // as the record code handed to the builder.
        val historyRecords = getHistoryList(builders, infoType, null, type)

        // Groups are keyed by questionnaire id, and rows without questionnaire data end up in a
        // null-keyed group that the takeIf below discards. The date, hour and name of each resume
        // model come from the first row of its group.
        return historyRecords
            .groupBy { it.questionnaireRecords?.questionnaireId }
            .mapNotNull { (_, historyGroup) ->
                historyGroup.firstOrNull()
                    ?.takeIf { it.questionnaireRecords != null }
                    ?.let { firstItem ->
                        val questionId = AtomicInteger(1)

                        // The unnamed null is passed positionally, so it only compiles while it
                        // matches the constructor parameter sitting right after hour.
                        QuestionnaireResumeModel(
                            id = firstItem.questionnaireRecords!!.questionnaireId,
                            questionnaireName = firstItem.questionnaireRecords.name,
                            type = firstItem.questionnaireRecords.questionnaireType,
                            date = firstItem.historyDate.format(DateTimeFormatter.ofPattern("dd MMMM yyyy")),
                            hour = firstItem.historyDate.format(DateTimeFormatter.ofPattern("HH:mm")),
                            null,
                            listQuestion = historyGroup
                                .groupBy { it.questionRecord?.questionId }
                                .mapNotNull { (_, questionGroup) ->
                                    questionGroup.firstOrNull()
                                        ?.takeIf { it.questionRecord != null }
                                        ?.let { firstQuestion ->
                                            val answers: List<Answer> =
                                                questionGroup.flatMap { question ->
                                                    question.answerRecord?.map { answer ->
                                                        Answer(
                                                            answer.answerId,
                                                            answer.answer
                                                        )
                                                    } ?: emptyList()
                                                }
                                            // Question ids are renumbered from 1 within each
                                            // questionnaire, not taken from the database. For
                                            // example, rows for questions A, A and B give A the id
                                            // 1 and B the id 2, and A's answers from both rows are
                                            // concatenated.
                                            Question(
                                                id = questionId.getAndIncrement(),
                                                questionNumber = firstQuestion.questionRecord!!.questionNumber,
                                                questionText = firstQuestion.questionRecord.title,
                                                listAnswer = answers
                                            )
                                        }
                                }
                                .toList()
                        )
                    }
            }
    }

    /**
     * Builds one ExerciseModel per exercise session of the given type, with the date formatted as
     * dd-MM-yyyy and the time as HH:mm.
     */
    suspend fun getExerciseHistoryByType(
        type: String
    ): List<ExerciseModel> {

        // Sessions without an exercise plan record id are dropped by mapNotNull, since that id
        // becomes the model id. A missing unit or status becomes an empty string.
        return databaseManager.infoRepository.getAllExerciseSession(type).mapNotNull { history ->
            history.exercisePlanRecordId?.let {
                ExerciseModel(
                    id = it,
                    name = history.prescriptionName,
                    unit = history.exerciseUnit ?: "",
                    type = history.infoType,
                    date = history.infoCreatedAt.format(
                        DateTimeFormatter.ofPattern(
                            "dd-MM-yyyy"
                        )
                    ),
                    hour = history.infoCreatedAt.format(
                        DateTimeFormatter.ofPattern(
                            "HH:mm"
                        )
                    ),
                    status = history.exercisePlanStatus ?: ""
                )
            }
        }
    }

    /**
     * Builds the session summary for one exercise plan. Section ids are handed out in a fixed
     * order: BEFORE, then AFTER, then DURING, and only for sections that have content. For
     * example, if only AFTER and DURING data exist, AFTER gets id 1 and DURING gets id 2.
     */
    suspend fun getExerciseSessionById(exercisePlanId: Int, context: Context): ExerciseSessionResumeModel {

        // Starts at 0 because incrementAndGet is called before each use, so the first section gets
        // id 1.
        val idCounter = AtomicInteger(0)
        val exercisesDataBase = mutableListOf<ExerciseSessionResumeList>()
        val exerciseRepository = databaseManager.infoRepository.getInfoRecordIdByExercisePlan(exercisePlanId)
        val groupedData = mutableMapOf<String?, MutableList<HistoryTimeLineExerciseContent>>()
        // DURING content is kept apart from groupedData because it becomes its own "exercises"
        // section, built after the two assessment sections.
        val exerciseContents = mutableListOf<HistoryTimeLineExerciseContent>() // to period DURING

        // A session with any other period code is only logged and adds nothing to the result.
        exerciseRepository.forEach { session ->

            when (session.periodCode) {
                "BEFORE", "AFTER" -> {
                    val periodCode = session.periodCode

                    // Questionnaires are appended before measurements, so within a BEFORE or AFTER
                    // section they always come first. A null result adds nothing, but an empty
                    // measurement list still creates the section with no items.
                    processQuestionnaires(session, context)?.let {
                        groupedData.getOrPut(periodCode) { mutableListOf() }.addAll(it)
                    }

                    processMeasurements(session, context)?.let {
                        groupedData.getOrPut(periodCode) { mutableListOf() }.addAll(it)
                    }
                }
                "DURING" -> {
                    // Adds at most one item per session, and none when the session has no exercise
                    // plan record id.
                    processExercises(session, context)?.let {
                        exerciseContents.addAll(it)
                    }
                }
                else -> logError("Unknown period code: ${session.periodCode}")
            }
        }

        // Preparar listas para "BEFORE" e "AFTER"
        listOf("BEFORE", "AFTER").forEach { period ->
            groupedData[period]?.let { contentList ->
                exercisesDataBase.add(
                    ExerciseSessionResumeList(
                        id = idCounter.incrementAndGet(),
                        title = if (period == "BEFORE") context.getString(R.string.initial_assessment)
                        else context.getString(R.string.final_assessment),
                        periodCode = period,
                        prescriptionList = contentList
                    )
                )
            }
        }

        // Preparar lista para "EXERCISES"
        if (exerciseContents.isNotEmpty()) {
            // The DURING section is added last, after both assessment sections, so it always comes
            // at the end of the list.
            exercisesDataBase.add(
                ExerciseSessionResumeList(
                    id = idCounter.incrementAndGet(),
                    title = context.getString(R.string.exercises),
                    periodCode = "DURING",
                    prescriptionList = exerciseContents
                )
            )
        }


        // The prescription id and name come from the first session. The plan must have at least
        // one session, because first() throws on an empty list.
        return ExerciseSessionResumeModel(
            prescriptionID = exerciseRepository.first().prescriptionId,
            prescriptionName = exerciseRepository.first().prescriptionName,
            exerciseSessionResumeList = exercisesDataBase // Contendo "BEFORE", "AFTER" e "EXERCISES"
        )
    }

    /**
     * Builds one timeline item per measurement group of the session's info record and runs the
     * queries on the IO dispatcher.
     */
    private suspend fun processMeasurements(session: ExerciseSessionView, context: Context): List<HistoryTimeLineExerciseContent>? {

        return withContext(Dispatchers.IO) {
            // The outer try returns null when the group list itself cannot be loaded, while the
            // runCatching inside skips only the group that failed.
            try {
                databaseManager.infoRepository.getListMeasurementTypeByInfoRecord(session.infoRecordId)
                    ?.mapNotNull { group ->

                        runCatching {
                            // A group without measurement records yields null, and mapNotNull then
                            // drops it.
                            val measurements = databaseManager.infoRepository
                                .getMeasurementRecords(group.measurementGroupRecordId)
                                .takeIf { it.isNotEmpty() } ?: return@runCatching null

                            val getDevice =
                                group.deviceId?.let { databaseManager.devicesRepository.getDeviceById(it) }
                            // The title is the device's prescription name when the group's device
                            // id resolves to a stored device. Otherwise it is the "register
                            // measurement" text followed by the lowercased group description.
                            val title =
                                getDevice?.let { MeasurementsHelper.getDevicePrescriptionNameToExercise(getDevice.type, context= context) }
                                    ?: (context.getString(R.string.register_measurement) + " ${
                                        MeasurementsHelper.addGroupHealthMeasurements(group.type, context= context).description.lowercase()
                                    }")

                            // The group record id's hashCode is used as the id of both the item
                            // and its enclosing content.
                            val content = HistoryTimeLineExerciseItem(
                                id = group.measurementGroupRecordId.hashCode(),
                                description = MeasurementsHelper.addGroupHealthMeasurements(group.type, context= context).description,
                                value = formatMeasurementValue(measurements),
                                unit = measurements.firstOrNull()?.unit ?: ""
                            )

                            HistoryTimeLineExerciseContent(
                                id = group.measurementGroupRecordId.hashCode(),
                                title = title,
                                type = "BIOMETRIC_PARAMETER",
                                item = content
                            )
                        }.getOrElse { error ->
                            logError("Error processing group ${group.measurementGroupRecordId}: ${error.message}")
                            // Returns null so that mapNotNull drops the failed group without
                            // stopping the other groups.
                            null
                        }
                    }
            } catch (e: Exception) {
                logError("Failed to process measurements for session ${session.infoRecordId} $e")
                null
            }
        }
    }

    /**
     * Returns one timeline item per questionnaire recorded for the session, or null when there are
     * none or the lookup fails.
     */
    private suspend fun processQuestionnaires(session: ExerciseSessionView, context: Context): List<HistoryTimeLineExerciseContent>? {
        // The description reads as the question count followed by the lowercased "questions"
        // string, for example "5 questions". Counting the questions costs one extra query per
        // questionnaire.
        return runCatching {
            databaseManager.infoRepository
                .getQuestionnaireRecordsByType(session.infoRecordId, null)
                .takeIf { it.isNotEmpty() }
                ?.map { questionnaire ->
                    val content = HistoryTimeLineExerciseItem(
                        id = questionnaire.questionnaireId,
                        description = "${
                            databaseManager.infoRepository.getQuestions(questionnaire.questionnaireId).size
                        } ${context.getString(R.string.questions).lowercase()}",
                        value = context.getString(R.string.ViewSummary),
                        unit = context.getString(R.string.textQuestions)
                    )

                    HistoryTimeLineExerciseContent(
                        id = questionnaire.questionnaireId,
                        title = questionnaire.name,
                        type = "QUESTIONNAIRES",
                        item = content
                    )
                }
        }.getOrElse { error ->
            logError("Erro ao processar questionários para sessão ${session.infoRecordId}")
            null
        }
    }

    /**
     * Produces a one-item list when the session has an exercise plan record id, and null
     * otherwise.
     */
    private fun processExercises(session: ExerciseSessionView, context: Context): List<HistoryTimeLineExerciseContent>? {
        // The value shows the exercise result only when isCompleted is exactly true. A null or
        // false flag shows the "not completed" text instead.
        return session.exercisePlanRecordId?.let { exerciseId ->
            listOf(
                HistoryTimeLineExerciseContent(
                    id = exerciseId,
                    title = session.exerciseRecordName ?: context.getString(R.string.exercises),
                    type = "PHYSICAL_REHABILITATION",
                    item = HistoryTimeLineExerciseItem(
                        id = exerciseId,
                        description = session.exerciseAttempts ?: "",
                        value = if (session.isCompleted == true) session.exerciseValue
                            ?: "" else context.getString(
                            R.string.not_completed
                        ),
                        unit = session.exerciseUnit ?: ""
                    )
                )
            )
        }
    }

    // Auxiliary function
    private fun formatMeasurementValue(measurements: List<MeasurementRecord>): String {
        // With more than one record, only the first and last values are joined. For example, 120
        // and 80 give "120/80", and with three records the middle value is left out.
        return when (measurements.size) {
            0 -> ""
            1 -> measurements.first().value
            else -> "${measurements.first().value}/${measurements.last().value}"
        }
    }

    /**
     * Picks the builder that matches the prescription type, keeps one record per distinct key, and
     * groups the survivors by info record type. It applies no date filter.
     */
    suspend fun filterHistoryRecordsLastDays(prescriptionTypeEnum: String): Map<String, List<History>> {

        // Any type not handled here returns an empty map before any query runs.
        val builders = when (prescriptionTypeEnum) {
            "PHYSICAL_REHABILITATION" -> {
                listOf(ExerciseSessionViewHistoryBuilder(databaseManager.infoRepository))
            }

            "EDUCATIONAL_PLAN" -> {
                listOf(
                    EducationalPlanHistoryBuilder(
                        databaseManager.educationalPlanRecordRepository,
                        databaseManager.educationalContentRecordRepository,
                        databaseManager.educationalPlanPrescriptionRepository,
                        databaseManager.educationalContentRepository
                    )
                )
            }

            "QUESTIONNAIRES" -> {
                listOf(QuestionnaireHistoryViewBuilder(databaseManager.infoRepository))
            }

            "BIOMETRIC_PARAMETER" -> {
                listOf(MeasurementDistinctHistoryBuilder(databaseManager.infoRepository))
            }
            else -> return emptyMap()
        }

        // Uses the default "SENT" status and no record code.
        val historyRecords = getHistoryList(builders, prescriptionTypeEnum)

        // distinctBy keeps the first record for each key, in the order getHistoryList produced
        // them. Records whose key is null all count as one key, so only the first of them is kept.
        val filteredRecords = historyRecords
            .distinctBy { record ->
                when (prescriptionTypeEnum) {
                    "PHYSICAL_REHABILITATION" -> record.exerciseSessionView?.prescriptionName
                    "EDUCATIONAL_PLAN" -> record.educationalPlanRecord?.educationalPlanRecord?.educationalPlanRecordId
                    "QUESTIONNAIRES" -> record.questionnaireRecords?.name
                    "BIOMETRIC_PARAMETER" -> record.measurementRecords?.type
                    else -> null
                }
            }
        // A record with a null info type is grouped under an empty string key.
        return filteredRecords.groupBy { it.infoRecord.type.orEmpty() }
    }

    /**
     * Applies every builder to every info record that matches the type and status, and returns the
     * concatenated History rows.
     */
    private suspend fun getHistoryList(
        builders: List<HistoryBuilder>,
        infoType: String? = null,
        status: String? = "SENT",
        recordCode: String? = null
    ) = coroutineScope {
        // The output is ordered by info record first, then by builder position within each record.
        val historyList = mutableListOf<History>()

        // A null infoType or status is passed straight to the repository query.
        val infoRecords =
            databaseManager.infoRepository.getInfoRecordBy(infoType, status)
        infoRecords.forEach { infoRecord ->
            val tempHistory = mutableListOf<History>()
            // Builders run one after another, because nothing is launched inside the
            // coroutineScope.
            builders.forEach { builder ->

                tempHistory.addAll(builder.buildHistory(infoRecord, recordCode))
            }
            historyList.addAll(tempHistory)

        }

        historyList
    }

    suspend fun saveExercisesToHistory(periodCode: PeriodTypeEnum) {

        val exercisePlans = ExerciseHelper.healthPrescriptionExercisePlan.filter {
            it.prescriptionType.periodCode == periodCode
        }

        logInfo("Exercícios inseridos para histórico, ${exercisePlans.size}")

    }

    suspend fun createInfoRecord(
        programIdDB: Int? = null,
        prescriptionIdDB: Int? = null,
        prescriptionUUID: String?,
        eventHubPrescriptionId: Long?,
        type: String,
        periodCode: String,
        exercisePlanId: Int? = null
    ): Long? {

        return databaseManager.infoRepository.insert(
            InfoRecord(
                eventHubPrescriptionId = eventHubPrescriptionId,
                prescriptionId = prescriptionIdDB,
                prescriptionUUID = prescriptionUUID,
                programId = programIdDB,
                exercisePlanRecordId = exercisePlanId,
                type = type,
                periodCode = periodCode,
                status = "TODO"
            )
        )
    }

    /**
     * Saves a copy of the questionnaire, its visible questions and their selected answers under
     * each Int info record id in the list.
     */
    suspend fun saveQuestionnaire(
        infoRecordIds: List<Any>,
        questionnaire: QuestionnaireVisualModel?
    ) {
        // Any exception reaching this level is logged and rethrown, including the
        // IllegalStateException raised for invalid parameters.
        try {

            logInfo("Starting to save questionnaire...")
            // An empty id list or a null questionnaire fails the whole call, but a failure on one
            // record does not stop the others.
            if (infoRecordIds.isNotEmpty() && questionnaire != null) {

                infoRecordIds.forEach { infoRecordId ->
                    try {
                        // Ids arrive as Any, so entries that are not Int are logged and skipped.
                        if (infoRecordId is Int) {

                            // Every valid info record id gets its own questionnaire row, so the
                            // questions and answers below are inserted once per id.
                            val questionnaireId = databaseManager.questionnaireRepository
                                .insertFromQuestionnaireTemplate(questionnaire, infoRecordId)
                            logInfo("Questionnaire ID created: $questionnaireId")

                            // Save Questions and answer
                            questionnaire.visibleQuestions.forEach { question ->
                                try {

                                    // The new questionnaire id is passed as a string. A failure on
                                    // one question is logged and the loop goes on with the next
                                    // one.
                                    val questionBdId = databaseManager.questionRecordRepository
                                        .insertFromQuestionTemplate(
                                            question,
                                            questionnaireId.toString()
                                        )
                                    logInfo("Question created to Order: ${question.id}, ID: $questionBdId")

                                    //Save the answers of question
                                    saveAnswers(questionBdId, question)

                                } catch (e: Exception) {
                                    logError("Error create a questionID: ${question.id} $e")
                                }
                            }
                        } else {
                            logError("InfoRecord ID error: $infoRecordId")
                        }
                    } catch (e: Exception) {
                        logError("Error to creat a questionnaireID")
                    }
                }

                // The logged total counts every answer row in the table, not only the ones saved
                // by this call.
                val result = databaseManager.answerRepository.getAllRecords()
                logInfo("Completed Process! Total answers saved: ${result.size}")

            } else throw IllegalStateException("Invalid parameters: infoRecordIds or questionnaire is null")

        } catch (e: Exception) {
            logError("Fatal error")
            throw e
        }
    }

    /**
     * Stores one AnswerRecord per selected answer, using its complete answer text, and links it to
     * the saved question id.
     */
    private suspend fun saveAnswers(
        questionBdId: Int, question: QuestionVisualModel
    ) {
        question.selectedAnswers.forEach { answer ->
            try {
                // A failed insert is logged with the question id, and the loop continues with the
                // next answer.
                val idAnswer = databaseManager.answerRepository.insert(
                    AnswerRecord(
                        questionId = questionBdId,
                        answer = answer.completeAnswer
                    )
                )
                logInfo("Answer saved: $idAnswer")

            } catch (e: Exception) {
                logError("Error to save: $questionBdId")
            }
        }
    }
}
