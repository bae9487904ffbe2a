/*
 * Persists and queries QuestionAnswerPrescription rows, the answer options linked to a question
 * prescription, by passing every call to QuestionAnswerPrescriptionDao. Listing, lookup by id and
 * bulk deletion send raw queries built from the table name to the DAO's generic methods. The other
 * lookups call the DAO's fixed queries, which filter on questionPrescriptionId.
 */
package com.example.apputente.data.models.local.questionaireDb.questionAnswers

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

/**
 * Implementation of the GenericRepository for QuestionAnswerPrescription entities.
 *
 * @property dao The DAO (Data Access Object) for QuestionAnswerPrescription entities.
 */
class QuestionAnswerPrescriptionImpl(private val dao: QuestionAnswerPrescriptionDao) : GenericRepository<QuestionAnswerPrescription> {
    override suspend fun upsert(entity: QuestionAnswerPrescription): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: QuestionAnswerPrescription): Long {
        return dao.insert(entity)
    }

    override suspend fun insertAll(entity: List<QuestionAnswerPrescription>) {
        entity.forEach { dao.insert(it) }
    }

    override suspend fun update(entity: QuestionAnswerPrescription) {
        dao.update(entity)
    }

    override suspend fun delete(entity: QuestionAnswerPrescription) {
        dao.delete(entity)
    }

    override suspend fun getAllRecords(): List<QuestionAnswerPrescription> {
        val query = getAllQuery("QuestionAnswerPrescription")
        return dao.getAll(query)
    }

    override suspend fun getRecordById(id: String): QuestionAnswerPrescription? {
        val query = getByIdQuery("QuestionAnswerPrescription", id)
        return dao.getById(query)
    }

    override suspend fun deleteAll() {
        val query = deleteAllRecords("QuestionAnswerPrescription")
        dao.deleteAllRecords(query)
    }

    /**
     * The DAO filters this on questionPrescriptionId, the same column that
     * getAnswersByQuestionPrescriptionId uses. Both therefore return the same rows for the same
     * number: 7 gives every option whose questionPrescriptionId is 7.
     */
    suspend fun getAnswersByQuestionId(questionId: Int): List<QuestionAnswerPrescription> {
        return dao.getAnswersByQuestionId(questionId)
    }

    /**
     * The DAO query groups by value, giving one row per distinct value: options valued Yes, Yes
     * and No come back as two rows.
     */
    suspend fun getDistinctAnswersByQuestionPrescriptionId(questionPrescriptionId: String): List<QuestionAnswerPrescription> {
        return dao.getDistinctAnswersByQuestionPrescriptionId(questionPrescriptionId)
    }

    suspend fun getAnswersByQuestionPrescriptionId(questionPrescriptionId: Int): List<QuestionAnswerPrescription> {
        return dao.getAnswersByQuestionPrescriptionId(questionPrescriptionId)
    }

    /**
     * Matches rows whose questionPrescriptionId is any id in the list: [3, 5] returns the options
     * of both.
     */
    suspend fun getAnswersByQuestionIds(questionIds: List<Int>): List<QuestionAnswerPrescription> {
        return dao.getAnswersByQuestionIds(questionIds)
    }
}
