/*
 * Repository for question display conditions that forwards each generic operation to the DAO. It
 * passes the entity name to shared query builders for the whole-table read, the lookup by id and
 * the delete-all, and it exposes the DAO's lookup by question ids.
 */
package com.example.apputente.data.models.local.questionaireDb.questionShowCondition

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class QuestionShowConditionRepositoryImpl(private val dao: QuestionShowConditionDao): GenericRepository<QuestionShowCondition> {
    override suspend fun upsert(entity: QuestionShowCondition): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: QuestionShowCondition): Long {
        return dao.insert(entity)
    }

    override suspend fun update(entity: QuestionShowCondition) {
        return dao.update(entity)
    }

    override suspend fun delete(entity: QuestionShowCondition) {
        return dao.delete(entity)
    }

    override suspend fun insertAll(entity: List<QuestionShowCondition>) {
        // Inserts one row per DAO call, so a failure partway through keeps the rows already
        // inserted.
        entity.forEach { dao.insert(it) }
    }

    override suspend fun getAllRecords(): List<QuestionShowCondition> {
        return dao.getAll(getAllQuery("QuestionShowCondition"))
    }

    /**
     * The id arrives as a String and is handed to the shared query builder together with the
     * entity name.
     */
    override suspend fun getRecordById(id: String): QuestionShowCondition? {
        return dao.getById(getByIdQuery("QuestionShowCondition", id))
    }

    override suspend fun deleteAll() {
        dao.deleteAllRecords(deleteAllRecords("QuestionShowCondition"))
    }
    /**
     * Gives callers the conditions for a batch of questions in a single query.
     */
    suspend fun getShowConditionsByQuestionIds(questionIds: List<Int>): List<QuestionShowCondition> {
        return dao.getShowConditionsByQuestionIds(questionIds)
    }

}
