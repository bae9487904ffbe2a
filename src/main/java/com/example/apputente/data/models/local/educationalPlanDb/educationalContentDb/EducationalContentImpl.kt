/*
 * Exposes educational content storage as a GenericRepository by forwarding every call to
 * EducationalContentDao. Typed inserts, updates and deletes go straight to the DAO. Listing,
 * fetching by id and clearing instead build raw query strings from the table name with shared
 * helpers and pass them to the DAO's generic query methods. The extra lookups simply delegate to
 * the matching queries.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class EducationalContentImpl(private val dao: EducationalContentDao) : GenericRepository<EducationalContent> {
    override suspend fun upsert(entity: EducationalContent): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: EducationalContent): Long {
        return dao.insert(entity)
    }

    /**
     * Inserts one row per DAO call, so a failure partway leaves the earlier rows in the table; an
     * empty list does nothing.
     */
    override suspend fun insertAll(entity: List<EducationalContent>) {
        entity.forEach {
            dao.insert(it)
        }
    }

    override suspend fun update(entity: EducationalContent) {
        dao.update(entity)
    }

    override suspend fun delete(entity: EducationalContent) {
        dao.delete(entity)
    }

    override suspend fun getAllRecords(): List<EducationalContent> {
        // The literal must match the entity's tableName, or the built query targets another table.
        val queryString = getAllQuery("EducationalContent")
        return dao.getAll(queryString)
    }

    override suspend fun getRecordById(id: String): EducationalContent? {
        val queryString = getByIdQuery("EducationalContent", id)
        return dao.getById(queryString)
    }

    override suspend fun deleteAll() {
        val queryString = deleteAllRecords("EducationalContent")
        dao.deleteAllRecords(queryString)
    }

    suspend fun getEducationalContentByWebId(webId: String): List<EducationalContent> {
        return dao.getEducationalContentByWebId(webId)
    }

    suspend fun getEducationalContentByUniqueWebId(uniqueWebId: String): EducationalContent? {
        return dao.getEducationalContentByUniqueWebId(uniqueWebId)
    }

    suspend fun getListOfEducationalContentByEducationalPlanPrescriptionId(educationalPlanPrescriptionId: Int): List<EducationalContent> {
        return dao.getListOfEducationalContentByEducationalPlanPrescriptionId(educationalPlanPrescriptionId)
    }

    /**
     * Returns 0 rather than null when the plan has no content.
     */
    suspend fun getEducationalContentCountByPlanDtoId(educationalPlanDtoId: String): Int {
        return dao.getEducationalContentCountByPlanDtoId(educationalPlanDtoId)
    }
}
