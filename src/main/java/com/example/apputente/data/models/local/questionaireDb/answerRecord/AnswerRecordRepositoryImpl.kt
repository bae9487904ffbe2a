/*
 * Stores and reads AnswerRecord rows by passing each call to AnswerRecordDao. Listing, lookup by
 * id and bulk deletion build a raw query naming the AnswerRecord table and hand it to the DAO's
 * generic query methods, so that name must match the entity's tableName. It can also turn an
 * Answer template into a new row.
 */
package com.example.apputente.data.models.local.questionaireDb.answerRecord

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery
import com.example.apputente.data.models.local.questionnaireData.Answer

class AnswerRecordRepositoryImpl(private val dao: AnswerRecordDao) : GenericRepository<AnswerRecord> {
    override suspend fun upsert(entity: AnswerRecord): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: AnswerRecord): Long {
        return dao.insert(entity)
    }

    override suspend fun update(entity: AnswerRecord) {
        dao.update(entity)
    }

    override suspend fun delete(entity: AnswerRecord) {
        dao.delete(entity)
    }

    override suspend fun insertAll(entity: List<AnswerRecord>) {
        // Each element gets its own dao.insert call, and the row ids it returns are dropped.
        entity.forEach { dao.insert(it) }
    }

    override suspend fun getAllRecords(): List<AnswerRecord> {
        val query = getAllQuery("AnswerRecord")
        return dao.getAll(query)
    }

    override suspend fun getRecordById(id: String): AnswerRecord? {
        val query = getByIdQuery("AnswerRecord", id)
        return dao.getById(query)
    }

    override suspend fun deleteAll() {
        val query = deleteAllRecords("AnswerRecord")
        dao.deleteAllRecords(query)
    }

    /**
     * The record is built with answerId 0 so Room generates the key, subQuestionId left null and
     * both timestamps set to now; only answer.value is taken from the template.
     */
    suspend fun insertFromAnswerTemplate(answer: Answer, questionId: Int) {
        val answerId = AnswerRecord(
            questionId = questionId,
            answer = answer.value
        )

        dao.insert(answerId)
    }
}
