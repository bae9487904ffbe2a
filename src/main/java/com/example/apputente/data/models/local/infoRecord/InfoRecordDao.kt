/*
 * Declares Room queries that read and change InfoRecord rows and the measurement, questionnaire,
 * exercise and educational records tied to them. Almost every read carries a status filter against
 * 'sent', so it targets rows still waiting to be synced. The getters form a chain: an InfoRecord
 * id leads to measurement groups or questionnaires, a group id to its measurements, and a
 * questionnaire id to its questions and then their answers. Status and type values are compared as
 * literal strings, so callers must pass the exact spelling the writers store, such as 'done' or
 * 'sent'.
 */
package com.example.apputente.data.models.local.infoRecord

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB
import com.example.apputente.data.models.dto.measurement.SyncPrescriptionRecordsRequestDTO
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecord
import com.example.apputente.data.models.local.exercisesDb.exerciseSessionView.ExerciseSessionView
import com.example.apputente.data.models.local.measurementDb.measurementGroupRecord.MeasurementGroupRecord
import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecord
import com.example.apputente.data.models.local.questionaireDb.answerRecord.AnswerRecord
import com.example.apputente.data.models.local.questionaireDb.questionRecord.QuestionRecord
import com.example.apputente.data.models.local.questionaireDb.questionnaireRecord.QuestionnaireRecords

/**
 * Room generates the implementation, and each suspend query runs off the calling thread, so it is
 * called from a coroutine.
 */
@Dao
interface InfoRecordDao : GenericDaoDB<InfoRecord> {

    //______________________GET_____________________________________

    //finds the not yet sent infoRecord related to the given prescription
    @Query("SELECT * FROM InfoRecord where prescriptionUUID is :prescriptionUUID and status not 'sent' ")
    suspend fun getListOfInfoRecord(prescriptionUUID: String): InfoRecord?

    @Query("SELECT * FROM InfoRecord where prescriptionUUID is in :listOfPrescriptionId and status not 'sent' ")
    suspend fun getListOfInfoRecordByPrescriptionUUID(listOfPrescriptionId: List<String>): List<InfoRecord>

    /**
     * Returns the exercise_session rows of one exercise plan, and an id with no match gives an
     * empty list, not null.
     */
    @Query("SELECT * FROM InfoRecord where type is 'exercise_session' and exercisePlanRecordId is :id and status not 'sent' ")
    suspend fun getInfoRecordExercisePlan(id: Int): List<InfoRecord>

    // Obtener los registros de InfoRecord por el tipo y estado.
    @Query("SELECT * FROM InfoRecord WHERE type IS :infoType AND status IS :status AND DATE(createdAt) BETWEEN DATE('now', '-' || :lastDays || ' days') AND DATE('now', '-1 day')")
    suspend fun getInfoRecordBy(lastDays: Int, infoType: String?, status: String?): List<InfoRecord>

    //let's find the list of measurementGroupId related to a prescription
    @Query("SELECT * FROM MeasurementGroup where prescriptionInfoRecordId is :infoRecordId and status not 'sent' GROUP BY measurementGroupId")
    suspend fun getMeasurementGroupDistinctByType(infoRecordId: Int): List<MeasurementGroupRecord>

    /**
     * Grouping by id and code together returns one row per distinct pair, for example two rows
     * that share group id 5 and code 'BP' come back as one. The other columns of that row are
     * taken from whichever row in the group SQLite picks. Ordering by measurementGroupRecordId
     * keeps the list in insertion order of the first-seen records.
     */
    @Query("SELECT * FROM MeasurementGroup where prescriptionInfoRecordId is :infoRecordId and status not 'sent' GROUP BY measurementGroupId, measurementGroupCode ORDER BY measurementGroupRecordId ASC")
    suspend fun getListMeasurementTypeByInfoRecord(
        infoRecordId: Int
    ): List<MeasurementGroupRecord>

    /**
     * IS treats two NULLs as equal, so the default null code matches only groups whose
     * measurementGroupCode is NULL, not every group. When several groups match, Room returns the
     * first row, and it returns null if none match.
     */
    @Query("SELECT * FROM MeasurementGroup where prescriptionInfoRecordId is :infoRecordId and measurementGroupCode is :measurementGroupCode and  status not 'sent' GROUP BY measurementGroupId")
    suspend fun getMeasurementType(
        infoRecordId: Int,
        measurementGroupCode: String? = null
    ): MeasurementGroupRecord?

    //get the measurement records of a measurement group
    @Query("SELECT * FROM MeasurementRecord where measurementGroupRecordId is :measurementGroupRecordId and status not 'sent' ")
    suspend fun getMeasurementRecords(measurementGroupRecordId: Int): List<MeasurementRecord>

    //get the data of the exercise plan
    @Query("SELECT * FROM InfoRecord where exercisePlanRecordId is :id and status not 'sent' ORDER BY infoRecordId ASC")
    suspend fun getInfoRecordIdByExercisePlan(id: Int): List<ExerciseSessionView>

    //get the data of the educational plan
    @Query(
        "SELECT * FROM InfoRecord where eventHubPrescriptionId is :infoRecordId and status not 'sent'" +
                " ORDER BY infoRecordId ASC"
    )
    /**
     * The parameter is compared with eventHubPrescriptionId, not with the InfoRecord primary key.
     * Room fills each EducationalPlanRecord from the InfoRecord columns whose names match its
     * fields.
     */
    suspend fun getEducationalPlanRecord(infoRecordId: Int): List<EducationalPlanRecord>

    //get the data of exercise session
    @Query("SELECT * FROM InfoRecord where exercisePlanRecordId is :infoRecordId and status not 'sent' ORDER BY infoRecordId ASC")
    suspend fun getExercisesSession(infoRecordId: Int): List<ExerciseSessionView>

    //let's find the list of questionnaireId related to a prescription
    @Query("SELECT * FROM QuestionnaireRecord where prescriptionInfoRecordId is :infoRecordId and status not 'sent' GROUP BY questionnaireId")
    suspend fun getQuestionnaireRecordsDistinctByType(infoRecordId: Int): List<QuestionnaireRecords>

    //let's find the list of questionnaireId related to a prescription
    @Query("SELECT * FROM QuestionnaireRecord where prescriptionInfoRecordId is :infoRecordId and status not 'sent' ORDER BY questionnaireId DESC ")
    suspend fun getQuestionnaireRecords(infoRecordId: Int): List<QuestionnaireRecords>

    //let's find the all questionnaireId related to a prescription
    @Query("SELECT * FROM QuestionnaireRecord where prescriptionInfoRecordId is :infoRecordId and name is CASE WHEN :questionnaireName IS NULL THEN name ELSE :questionnaireName END and status not 'sent'  ")
    suspend fun getQuestionnaireRecordsByType(
        infoRecordId: Int,
        questionnaireName: String?
    ): List<QuestionnaireRecords>

    //let's select all the questions related to the questionnary
    @Query("SELECT * FROM QuestionRecord where questionnaireRecordId is :questionnaireId and status not 'sent'")
    suspend fun getQuestions(questionnaireId: Int): List<QuestionRecord>

    //let's select all the answers related to a question
    @Query("SELECT * FROM AnswerRecord  where questionRecordId is :questionId and status not 'sent'")
    suspend fun getAnswers(questionId: Int): List<AnswerRecord>

    //finds the done complex exercise sessions that still have a pending image upload task
    @Query("Select * from ExerciseSessionView " +
            "where status is 'done' " +
            "and exerciseType = :exerciseName " +
            "and complexExercise ='true' " +
            "and exercisePlanStatus not 'sent'" +
            "and EXISTS (select * from bgTaskQueue where entityId = movementId and data = recordId and type = 'sendImageExercise')"
    )
    /**
     * Reads ExerciseSessionView, where complexExercise is compared with the text 'true'. A session
     * is kept only while bgTaskQueue still has a 'sendImageExercise' row whose entityId equals the
     * session's movementId and whose data equals its recordId. When that task row is removed, the
     * session drops out of the result.
     */
    suspend fun getAllExerciseSession(exerciseName: String): List<ExerciseSessionView>

    //______________________UPDATE_____________________________________

    @Query("Update InfoRecord Set status is :status where prescriptionId is :exercisePlanRecordId or exercisePlanRecordId is :exercisePlanRecordId ")
    suspend fun updateInfoRecordStatus(exercisePlanRecordId: Int, status: String)

    /**
     * Removes every InfoRecord of the plan whatever its status, sent rows included.
     */
    @Query("DELETE from InfoRecord where exercisePlanRecordId is :exercisePlanId")
    suspend fun deleteInfoRecordByExercisePlanId(exercisePlanId: Int)

    /**
     * Selects only measurement rows whose status is 'done' and maps each one onto
     * SyncPrescriptionRecordsRequestDTO by column name.
     */
    @Query("Select * from InfoRecord where type is 'measurement' and status is 'done'")
    suspend fun getMeasurementRecordsSentAndDone(): List<SyncPrescriptionRecordsRequestDTO>


    /**
     * Sets one status on all listed rows in a single statement. For example, ids [3, 7] with
     * 'sent' update rows 3 and 7, and an empty list changes nothing.
     */
    @Query("UPDATE InfoRecord SET status = :status WHERE infoRecordId IN (:ids)")
    suspend fun updateInfoRecordsStatusByInfoRecordId(ids: List<Int>, status: String)

}
