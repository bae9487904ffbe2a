/*
 * Repository over SchedulesDao: the generic CRUD calls forward to the DAO, the generic read and
 * delete-all build their SQL from the table name through shared helpers, and the prescription
 * lookups pass straight through.
 */
package com.example.apputente.data.models.local.schedules

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class SchedulesImpl(private val dao: SchedulesDao) : GenericRepository<Schedules> {

    override suspend fun upsert(entity: Schedules) = dao.upsert(entity)
    override suspend fun insert(entity: Schedules) = dao.insert(entity)
    /**
     * Inserts one row per call rather than in a batch, so a failure partway leaves the earlier
     * rows stored unless the caller holds a transaction.
     */
    override suspend fun insertAll(entity: List<Schedules>) {
        entity.forEach { schedule -> dao.insert(schedule as Schedules) }
    }

    override suspend fun update(entity: Schedules) = dao.update(entity)
    override suspend fun delete(entity: Schedules) = dao.delete(entity)
    override suspend fun getAllRecords() = dao.getAll(query = getAllQuery("Schedules"))
    override suspend fun getRecordById(id: String) = dao.getById(query = getByIdQuery("Schedules", id))
    override suspend fun deleteAll() { dao.deleteAllRecords(query = deleteAllRecords("Schedules")) }

    suspend fun getSchedulesForPrescription(prescriptionDbId: Int): List<Schedules>{
        return dao.getSchedulesForPrescription(prescriptionDbId)
    }

    /**
     * An empty id list matches no rows and gives an empty list.
     */
    suspend fun getSchedulesForPrescriptionsWithIn(prescriptionDbIds: List<Int>): List<Schedules>{
        return dao.getSchedulesForPrescriptionsWithIn(prescriptionDbIds)
    }

    /**
     * dayOfWeek and startDate must be in the same text form used when the row was stored.
     */
    suspend fun getScheduleForPrescriptionAndDay(prescriptionDbId: Int, dayOfWeek: String,
                                                                    startDate: String): Schedules? {
        return dao.getScheduleForPrescriptionAndDay(prescriptionDbId, dayOfWeek, startDate)
    }

}
