/*
 * Repository that passes each GenericRepository operation and each view query straight to
 * PrescriptionViewsDao. getAllRecords, getRecordById and deleteAll build their SQL from the
 * generic helpers using the literal table name PrescriptionViews, which has to stay equal to the
 * entity's tableName. Callers get the DAO's results unchanged, so counts, ordering and limits are
 * decided entirely by the queries.
 */
package com.example.apputente.data.models.local.educationalPlanDb.prescriptionViews

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class PrescriptionViewsImpl(private val dao: PrescriptionViewsDao) : GenericRepository<PrescriptionViews> {

    override suspend fun upsert(entity: PrescriptionViews): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: PrescriptionViews): Long {
        return dao.insert(entity)
    }

    /**
     * Inserts the items one at a time in list order, with a separate DAO call each. An empty list
     * does nothing, and items before a failing one have already been sent.
     */
    override suspend fun insertAll(entity: List<PrescriptionViews>) {
        for (item in entity) {
            dao.insert(item)
        }
    }

    override suspend fun update(entity: PrescriptionViews) {
        dao.update(entity)
    }

    override suspend fun delete(entity: PrescriptionViews) {
        dao.delete(entity)
    }

    override suspend fun getAllRecords(): List<PrescriptionViews> {
        return dao.getAll(getAllQuery("PrescriptionViews"))
    }

    override suspend fun getRecordById(id: String): PrescriptionViews? {
        return dao.getById(getByIdQuery("PrescriptionViews", id))
    }

    override suspend fun deleteAll() {
        dao.deleteAllRecords(deleteAllRecords("PrescriptionViews"))
    }

    /**
     * Matches on webId, so one webId can return several rows, one for each uniqueWebId.
     */
    suspend fun selectPrescriptionsViewByWebIds(webIds: List<String>): List<PrescriptionViews> {
        return dao.selectPrescriptionsViewByWebIds(webIds)
    }

    suspend fun selectPrescriptionsViewByUniqueWebId(uniqueWebIds: List<String>): List<PrescriptionViews> {
        return dao.selectPrescriptionsViewByUniqueWebId(uniqueWebIds)
    }

    /**
     * Returns 0 when no row has this webId, because of the query's COALESCE.
     */
    suspend fun getTotalCountByWebId(webId: String): Int {
        return dao.getTotalCountByWebId(webId)
    }

    suspend fun getRecentlyViewed(fetchLimit: Int): List<PrescriptionViews> {
        return dao.getRecentlyViewed(fetchLimit)
    }
}
