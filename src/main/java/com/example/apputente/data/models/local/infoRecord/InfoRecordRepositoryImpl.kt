/*
 * Exposes InfoRecord storage to the rest of the app by forwarding every call to an InfoRecordDao,
 * with no caching or state beyond the injected DAO. The generic create, read, update and delete
 * methods required by GenericRepository build their queries through shared helpers given the table
 * name "InfoRecord". The other methods pass ids, names and status strings straight to DAO queries
 * that reach measurement, questionnaire, exercise, prescription and educational-plan data tied to
 * an info record.
 */
package com.example.apputente.data.models.local.infoRecord

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery
import com.example.apputente.data.models.dto.measurement.SyncPrescriptionRecordsRequestDTO
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord.EducationalPlanRecord
import com.example.apputente.data.models.local.exercisesDb.exerciseSessionView.ExerciseSessionView
import com.example.apputente.data.models.local.measurementDb.measurementGroupRecord.MeasurementGroupRecord
import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecord
import com.example.apputente.data.models.local.questionaireDb.answerRecord.AnswerRecord
import com.example.apputente.data.models.local.questionaireDb.questionRecord.QuestionRecord
import com.example.apputente.data.models.local.questionaireDb.questionnaireRecord.QuestionnaireRecords

/**
 * Implements GenericRepository so it can be used wherever a generic InfoRecord repository is
 * expected.
 */
class InfoRecordRepositoryImpl(private val dao: InfoRecordDao) : GenericRepository<InfoRecord> {

    /**
     * Returns the Long reported by the DAO's upsert unchanged.
     */
    override suspend fun upsert(entity: InfoRecord): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(infoRecord: InfoRecord): Long {
        return dao.insert(infoRecord)
    }
    /**
     * Inserts the elements one at a time, in list order, through separate dao.insert calls and
     * drops the returned ids. An empty list makes no calls.
     */
    override suspend fun insertAll(entity: List<InfoRecord>) {
        entity.forEach { infoRecord ->
            dao.insert(infoRecord)
        }
    }

    override suspend fun getAllRecords(): List<InfoRecord> {
        // The "InfoRecord" literal names the table for the shared query builder. getRecordById and
        // deleteAll repeat it, so a table rename must change all three.
        return dao.getAll(getAllQuery("InfoRecord"))
    }

    /**
     * The id arrives as a String and is embedded by getByIdQuery. A null result from the DAO is
     * passed through to the caller.
     */
    override suspend fun getRecordById(id: String): InfoRecord? {
        return dao.getById(getByIdQuery("InfoRecord", id))
    }

    override suspend fun update(infoRecord: InfoRecord) {
        dao.update(infoRecord)
    }

    override suspend fun delete(infoRecord: InfoRecord) {
        dao.delete(infoRecord)
    }

    override suspend fun deleteAll() {
        // Removes every row of the InfoRecord table through a delete query built by the shared
        // helper.
        dao.deleteAllRecords(deleteAllRecords("InfoRecord"))
    }

    suspend fun getMeasurementRecords(measurementGroupRecordId: Int): List<MeasurementRecord> {
        return dao.getMeasurementRecords(measurementGroupRecordId)
    }

    /**
     * code defaults to null and is forwarded as is, so callers may omit it.
     */
    suspend fun getMeasurementType(infoRecord: Int, code:String?=null): MeasurementGroupRecord?{
        return dao.getMeasurementType(infoRecord, code)
    }

    suspend fun getListMeasurementTypeByInfoRecord(infoRecordId: Int): List<MeasurementGroupRecord>{
        return dao.getListMeasurementTypeByInfoRecord(infoRecordId)

    }
    suspend fun getMeasurementGroupDistinctByType(infoRecordId: Int): List<MeasurementGroupRecord>{
        return dao.getMeasurementGroupDistinctByType(infoRecordId)
    }

    /**
     * questionnaireName is nullable and goes to the DAO untouched, leaving its handling to the
     * query.
     */
    suspend fun getQuestionnaireRecordsByType(infoRecordId: Int, questionnaireName: String?): List<QuestionnaireRecords> {
        return dao.getQuestionnaireRecordsByType(infoRecordId, questionnaireName)
    }
    suspend fun getQuestionnaireRecordsDistinctByType(infoRecordId: Int): List<QuestionnaireRecords> {
        return dao.getQuestionnaireRecordsDistinctByType(infoRecordId)
    }
    suspend fun getQuestionnaireRecords(infoRecordId: Int): List<QuestionnaireRecords> {
        return dao.getQuestionnaireRecords(infoRecordId)
    }
    suspend fun getQuestions(questionnaireId: Int): List<QuestionRecord> {
        return dao.getQuestions(questionnaireId)
    }
    suspend fun getAnswers(questionId: Int): List<AnswerRecord> {
        return dao.getAnswers(questionId)
    }
    suspend fun getInfoRecordBy(infoType: String? = null, status: String? = null): List<InfoRecord> {
        // Always passes 30 as the DAO's first argument, ahead of the two optional filters, so
        // callers cannot change that value here.
        return dao.getInfoRecordBy(30, infoType, status)
    }
    suspend fun getExercisesSession(infoRecordId: Int): List<ExerciseSessionView> {
        return dao.getExercisesSession(infoRecordId)
    }
    suspend fun getAllExerciseSession(exerciseName: String): List<ExerciseSessionView> {
        return dao.getAllExerciseSession(exerciseName)
    }
    suspend fun getInfoRecordIdByExercisePlan(id: Int): List<ExerciseSessionView> {
        return dao.getInfoRecordIdByExercisePlan(id)
    }
    /**
     * Deletion happens entirely in the DAO, and no count of removed rows comes back to the caller.
     */
    suspend fun deleteInfoRecordByExercisePlanId(exercisePlanId: Int){
        dao.deleteInfoRecordByExercisePlanId(exercisePlanId)
    }
    suspend fun getInfoRecordExercisePlan(id: Int): List<InfoRecord> {
        return dao.getInfoRecordExercisePlan(id)
    }
    /**
     * exercisePlanRecordId selects the rows, and the status string is written as given.
     */
    suspend fun updateInfoRecordStatus(exercisePlanRecordId: Int, status: String){
        dao.updateInfoRecordStatus(exercisePlanRecordId, status)
    }
    suspend fun getMeasurementRecordsSentAndDone(): List<SyncPrescriptionRecordsRequestDTO>{
        return dao.getMeasurementRecordsSentAndDone()
    }

    /**
     * Applies one status string to all ids in the list in a single DAO call.
     */
    suspend fun updateInfoRecordsStatusByInfoRecordId(ids: List<Int>, status: String){
        dao.updateInfoRecordsStatusByInfoRecordId(ids, status)
    }

    /**
     * Takes a batch of prescription UUIDs. getListOfInfoRecord below takes a single UUID and
     * returns at most one record.
     */
    suspend fun getListOfInfoRecordByPrescriptionUUID(listOfPrescriptionId: List<String>): List<InfoRecord> {
        return dao.getListOfInfoRecordByPrescriptionUUID(listOfPrescriptionId)

    }
    suspend fun getListOfInfoRecord(prescriptionUUID:String): InfoRecord? {
        return dao.getListOfInfoRecord(prescriptionUUID)

    }
    suspend fun getEducationalPlanRecord(infoRecordId: Int): List<EducationalPlanRecord> {
        return dao.getEducationalPlanRecord(infoRecordId)
    }
}
