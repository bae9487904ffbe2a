/*
 * Passes QuestionRecord operations to QuestionRecordDao, using the generic helpers to build raw
 * queries for listing all rows, fetching by id and deleting every row. It also builds a new record
 * from a QuestionVisualModel linked to a given questionnaire and returns the generated id.
 */
package com.example.apputente.data.models.local.questionaireDb.questionRecord

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery
import com.example.apputente.data.models.visualModels.QuestionVisualModel

class QuestionRecordRepositoryImpl(
    private val dao: QuestionRecordDao
): GenericRepository<QuestionRecord> {

    override suspend fun upsert(entity: QuestionRecord): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: QuestionRecord): Long {
        return dao.insert(entity)
    }

    override suspend fun update(entity: QuestionRecord) {
        return dao.update(entity)
    }

    override suspend fun delete(entity: QuestionRecord) {
        return dao.delete(entity)
    }

    override suspend fun insertAll(entity: List<QuestionRecord>) {
        // Each element is inserted by a separate DAO call in list order, so an empty list writes
        // nothing.
        entity.forEach{ dao.insert(it)}
    }

    /**
     * SQLite matches table names without regard to case, so this name reaches the questionRecord
     * table.
     */
    override suspend fun getAllRecords() = dao.getAll(getAllQuery("QuestionRecord"))

    override suspend fun getRecordById(id: String) = dao.getById(getByIdQuery("QuestionRecord", id))

    override suspend fun deleteAll() {
        val query = deleteAllRecords("QuestionRecord")
        dao.deleteAllRecords(query)
    }

    /**
     * Copies order, number, title and description from the template, storing an empty string when
     * the description is null.
     */
    suspend fun insertFromQuestionTemplate(question: QuestionVisualModel, questionnaireId: String): Int {
        val questionRecord = QuestionRecord(
            questionnaireId = questionnaireId,
            orderQuestion = question.order,
            questionNumber = question.questionNumber,
            title = question.question,
            description = question.description ?: ""
        )

        // insert returns the Long row id, which is narrowed to Int here; a value above
        // Int.MAX_VALUE would wrap.
        return dao.insert(questionRecord).toInt()
    }
}
