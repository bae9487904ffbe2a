/*
 * Repository that serves EducationalContentRecord through the generic repository contract by
 * delegating each call to EducationalContentRecordDao. Whole-table reads and deletes pass raw SQL
 * to the DAO. That SQL is built by getAllQuery, getByIdQuery and deleteAllRecords from the
 * entity's simple class name. The three record-specific lookups are passed to the DAO unchanged.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class EducationalContentRecordImpl(
    private val dao: EducationalContentRecordDao
) : GenericRepository<EducationalContentRecord> {

    override suspend fun upsert(entity: EducationalContentRecord): Long = dao.upsert(entity)

    override suspend fun insert(entity: EducationalContentRecord): Long = dao.insert(entity)

    /**
     * Each element gets its own dao.insert call, in list order, with no transaction around the
     * loop. An empty list makes no call, and rows inserted before a failing call stay stored.
     */
    override suspend fun insertAll(entity: List<EducationalContentRecord>) {
        entity.forEach { dao.insert(it) }
    }

    override suspend fun update(entity: EducationalContentRecord) {
        dao.update(entity)
    }

    override suspend fun delete(entity: EducationalContentRecord) {
        dao.delete(entity)
    }

    override suspend fun getAllRecords(): List<EducationalContentRecord> = dao.getAll(getAllQuery(EducationalContentRecord::class.simpleName.toString()))

    /**
     * The key is passed as a String even though the primary key column is an Int. How it is
     * matched depends on the SQL that getByIdQuery builds.
     */
    override suspend fun getRecordById(id: String): EducationalContentRecord? = dao.getById(getByIdQuery(EducationalContentRecord::class.simpleName.toString(), id))

    override suspend fun deleteAll() {
        dao.deleteAllRecords(deleteAllRecords(EducationalContentRecord::class.simpleName.toString()))
    }

    suspend fun getListOfEducationalContentRecord(educationalPlanRecordId: Int): List<EducationalContentRecord> {
        return dao.getListOfEducationalContentRecord(educationalPlanRecordId)
    }

    suspend fun getListOfEducationalContentRecordByContentWebId(contentWebId: String): List<EducationalContentRecord> {
        return dao.getListOfEducationalContentRecordByContentWebId(contentWebId)
    }

    suspend fun getEducationalContentRecord(contentUniqueWebId: String): EducationalContentRecord? {
        return dao.getEducationalContentRecord(contentUniqueWebId)
    }
}
