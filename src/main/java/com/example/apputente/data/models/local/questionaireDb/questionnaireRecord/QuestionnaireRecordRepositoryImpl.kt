/*
 * Stores and reads questionnaire records by passing each GenericRepository call to
 * QuestionnaireRecordDao, with whole-table queries named after the entity class.
 * insertFromQuestionnaireTemplate is the only method that builds a record itself, copying a
 * template under a given info record id.
 */
package com.example.apputente.data.models.local.questionaireDb.questionnaireRecord

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery
import com.example.apputente.data.models.visualModels.QuestionnaireVisualModel

class QuestionnaireRecordRepositoryImpl(private val dao: QuestionnaireRecordDao) : GenericRepository<QuestionnaireRecords> {
    override suspend fun upsert(entity: QuestionnaireRecords): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: QuestionnaireRecords): Long {
        return dao.insert(entity)
    }

    override suspend fun update(entity: QuestionnaireRecords) {
        return dao.update(entity)
    }

    override suspend fun delete(entity: QuestionnaireRecords) {
        return dao.delete(entity)
    }

    /**
     * Inserts each record separately, in list order, and does not return the generated ids.
     */
    override suspend fun insertAll(entity: List<QuestionnaireRecords>) {
        entity.forEach { report ->
            dao.insert(report)
        }
    }

    override suspend fun getAllRecords(): List<QuestionnaireRecords> {
        return dao.getAll(getAllQuery(QuestionnaireRecords::class.simpleName as String))
    }

    override suspend fun getRecordById(id: String): QuestionnaireRecords? {
        return dao.getById(getByIdQuery(QuestionnaireRecords::class.simpleName as String, id))
    }

    override suspend fun deleteAll() {
        dao.deleteAllRecords(deleteAllRecords(QuestionnaireRecords::class.simpleName as String))
    }

    /**
     * Fills only infoRecordId, name and the type's name, leaving the optional fields null and the
     * timestamps at their defaults. The Long row id from insert is narrowed to the Int key, so row
     * id 42 is returned as 42.
     */
    suspend fun insertFromQuestionnaireTemplate(questionnaire: QuestionnaireVisualModel, infoRecordId: Int): Int {
        return dao.insert(QuestionnaireRecords(
            infoRecordId = infoRecordId,
            name = questionnaire.name,
            questionnaireType = questionnaire.type.name,
        )).toInt()
    }

}
