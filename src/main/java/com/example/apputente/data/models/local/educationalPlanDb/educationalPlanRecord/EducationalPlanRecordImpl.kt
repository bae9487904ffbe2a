/*
 * Repository that forwards every GenericRepository call for EducationalPlanRecord to
 * EducationalPlanRecordDao and keeps no state. Generic queries are built from the name
 * EducationalPlanRecord, which matches the entity's default Room table name, and one extra lookup
 * finds a record by infoRecordId.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class EducationalPlanRecordImpl(
    private val dao : EducationalPlanRecordDao
): GenericRepository<EducationalPlanRecord> {
    override suspend fun upsert(entity: EducationalPlanRecord): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: EducationalPlanRecord): Long {
        return dao.insert(entity)
    }

    /**
     * Each element goes through its own insert with no transaction here, so an error midway leaves
     * the earlier rows stored, and the returned ids are ignored.
     */
    override suspend fun insertAll(entity: List<EducationalPlanRecord>) {
        for(elem in entity) {
            dao.insert(elem)
        }
    }

    override suspend fun update(entity: EducationalPlanRecord) {
        dao.update(entity)
    }

    override suspend fun delete(entity: EducationalPlanRecord) {
        dao.delete(entity)
    }

    override suspend fun getAllRecords(): List<EducationalPlanRecord> {
        return dao.getAll(getAllQuery("EducationalPlanRecord"))
    }

    override suspend fun getRecordById(id: String): EducationalPlanRecord? {
        return dao.getById(getByIdQuery("EducationalPlanRecord",id))
    }

    override suspend fun deleteAll() {
        dao.deleteAllRecords(deleteAllRecords("EducationalPlanRecord"))
    }

    /**
     * Delegates to the DAO query and yields null when the info record has no matching plan record.
     */
    suspend fun getEducationalPlanRecord(infoRecordId: Int): EducationalPlanRecord? {
        return dao.getEducationalPlanRecord(infoRecordId)
    }
}
