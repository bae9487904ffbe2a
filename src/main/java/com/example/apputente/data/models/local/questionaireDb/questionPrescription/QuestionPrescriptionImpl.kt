/*
 * Exposes QuestionPrescriptionDao as a GenericRepository, passing each call straight to the DAO.
 * The generic reads and delete-all hand the table name to query-building helpers.
 */
package com.example.apputente.data.models.local.questionaireDb.questionPrescription

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class QuestionPrescriptionImpl(
    private val dao: QuestionPrescriptionDao
) : GenericRepository<QuestionPrescription> {

    override suspend fun upsert(entity: QuestionPrescription) = dao.upsert(entity)

    override suspend fun insert(entity: QuestionPrescription) =  dao.insert(entity)

    /**
     * Each row is a separate DAO call with no transaction around the loop, so an exception stops
     * it after earlier rows were sent; parents must come before their children, since a child's
     * parent id must already exist.
     */
    override suspend fun insertAll(entity: List<QuestionPrescription>) {
        for (e in entity){
            dao.insert(e)
        }
    }
    override suspend fun update(entity: QuestionPrescription) = dao.update(entity)

    override suspend fun delete(entity: QuestionPrescription) = dao.delete(entity)

    override suspend fun getAllRecords() = dao.getAll(getAllQuery("QuestionPrescription"))

    /**
     * The id is passed as a String to the query helper, not as Int.
     */
    override suspend fun getRecordById(id: String) = dao.getById(getByIdQuery("QuestionPrescription", id))

    override suspend fun deleteAll() { dao.deleteAllRecords(deleteAllRecords("QuestionPrescription")) }

    suspend fun getQuestionsByQuestionnaireId(questionnairePrescriptionsId: Int) = dao.getQuestionsByQuestionnaireId(questionnairePrescriptionsId)

    suspend fun getQuestionsByQuestionnairePrescriptionsId(prescriptionId: Int) = dao.getQuestionsByQuestionnairePrescriptionsId(prescriptionId)

    suspend fun getQuestionsByPrescriptionIds(prescriptionId: List<Int>) = dao.getQuestionsByPrescriptionIds(prescriptionId)


}
