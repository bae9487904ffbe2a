/*
 * Gives the app access to the questionnaire-prescription table by passing every call to the
 * injected QuestionnairePrescriptionsDao, and keeps no other state. The GenericRepository methods
 * handle basic writes and whole-table reads, building each query from the entity's simple class
 * name. The extra suspend methods pass lookup keys such as type, questionnaire DTO id,
 * prescription id or exercise group id to the matching DAO queries and return their results
 * unchanged.
 */
package com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons

import com.example.apputente.common.configuration.enums.QuestionnaireCodeEnum
import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery
import com.example.apputente.data.models.local.prescriptionDb.Prescription

class QuestionnairePrescriptionsImpl(private val dao: QuestionnairePrescriptionsDao) : GenericRepository<QuestionnairePrescriptions> {

    override suspend fun upsert(entity: QuestionnairePrescriptions): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: QuestionnairePrescriptions): Long {
        return dao.insert(entity)
    }

    override suspend fun update(entity: QuestionnairePrescriptions) {
        return dao.update(entity)
    }

    override suspend fun delete(entity: QuestionnairePrescriptions) {
        return dao.delete(entity)
    }

    /**
     * Each element gets its own dao.insert call, in list order, and the returned ids are dropped.
     * An empty list runs no queries.
     */
    override suspend fun insertAll(entity: List<QuestionnairePrescriptions>) {
        entity.forEach { report ->
            dao.insert(report)
        }
    }

    override suspend fun getAllRecords(): List<QuestionnairePrescriptions> {
        // The table name given to getAllQuery is the entity's simple class name, so renaming
        // QuestionnairePrescriptions changes which table the query targets. The cast to String is
        // needed because simpleName is nullable, but a named class never yields null.
        return dao.getAll(getAllQuery(QuestionnairePrescriptions::class.simpleName as String))
    }

    override suspend fun getRecordById(id: String): QuestionnairePrescriptions? {
        // The id is passed as a string together with the class name. The nullable return covers
        // the case where no row matches.
        return dao.getById(getByIdQuery(QuestionnairePrescriptions::class.simpleName as String, id))
    }

    override suspend fun deleteAll() {
        // Removes every row of this table through a query built from the same class name, not by
        // deleting entities one at a time.
        dao.deleteAllRecords(deleteAllRecords(QuestionnairePrescriptions::class.simpleName as String))
    }

    suspend fun getDistinctTypes(): List<String> {
        return dao.getDistinctTypes()
    }

    suspend fun getByType(type: String, questionnaireDtoId: String): List<QuestionnairePrescriptions> {
        return dao.getByType(type, questionnaireDtoId)
    }

    suspend fun getActiveById(questionnaireDtoId: String): List<QuestionnairePrescriptions> {
        return dao.getActiveById(questionnaireDtoId)
    }

    /**
     * Takes no argument, so the ordering rule and the choice of the single returned row are
     * decided inside the DAO query. The result is null when the query finds nothing.
     */
    suspend fun getByOrder(): QuestionnairePrescriptions? {
        return dao.getByOrder()
    }

    suspend fun getQuestionnairePrescriptionByPrescriptionId(
        prescriptionId: Int,
    ) : List<QuestionnairePrescriptions> {
        return dao.getQuestionnairePrescriptionByPrescriptionId(prescriptionId)
    }

    /**
     * Unlike getQuestionnairePrescriptionByDtoID below, this lookup returns at most one row, or
     * null.
     */
    suspend fun getQuestionnairePrescriptionByQuestionnaireDtoId(prescriptionId: String): QuestionnairePrescriptions? {
        return dao.getQuestionnairePrescriptionByQuestionnaireDtoId(prescriptionId)
    }

    suspend fun getQuestionnairePrescriptionByDtoID(
        questionnaireDtoId: String,
    ) : List<QuestionnairePrescriptions> {
        return dao.getQuestionnairePrescriptionByDtoID(questionnaireDtoId)
    }

    suspend fun getQuestionnairePrescriptionsByExerciseGroupId(
        exerciseGroupId: Int,
    ) : List<QuestionnairePrescriptions> {
        return dao.getQuestionnairePrescriptionsByExerciseGroupId(exerciseGroupId)
    }

    suspend fun getActiveQuestionnairesByTypeNotInsideExercisePlan() : List<QuestionnairePrescriptions> {
        return dao.getActiveQuestionnairesByTypeNotInsideExercisePlan()
    }

    /**
     * Returns Prescription rows rather than questionnaire prescriptions. The questionnaire code is
     * fixed to PERSONALIZED, so callers cannot ask for another code.
     */
    suspend fun getActiveCustomQuestionnairesNotInsideExercisePlan(): List<Prescription> {
        return dao.getActiveCustomQuestionnairesNotInsideExercisePlan(QuestionnaireCodeEnum.PERSONALIZED)
    }

    /**
     * Turns a batch of prescription ids into questionnaire-prescription ids with a single DAO
     * call, returning a flat list of Int ids.
     */
    suspend fun getQuestionnairePrescriptionIdByPrescriptionId(prescriptionsIds: List<Int>): List<Int> {
        return dao.getQuestionnairePrescriptionIdByPrescriptionId(prescriptionsIds)
    }


}
