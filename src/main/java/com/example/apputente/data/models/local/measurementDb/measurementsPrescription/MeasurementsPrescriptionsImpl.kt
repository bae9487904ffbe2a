/*
 * Repository that hands each GenericRepository operation for MeasurementPrescription straight to
 * the Room DAO. Whole-table reads and deletes build their SQL from the table name through the
 * generic query helpers, while the group lookup uses the DAO's fixed query.
 */
package com.example.apputente.data.models.local.measurementDb.measurementsPrescription

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class MeasurementsPrescriptionsImpl (private val dao: MeasurementsPrescriptionsDao,
): GenericRepository<MeasurementPrescription> {
    override suspend fun upsert(entity: MeasurementPrescription):Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: MeasurementPrescription):Long {
        return dao.insert(entity)
    }

    /**
     * Inserts one row at a time, so each row is a separate DAO call; an empty list does nothing.
     */
    override suspend fun insertAll(entity: List<MeasurementPrescription>){
        entity.forEach {measurementPrescription->
            dao.insert(measurementPrescription)
        }
    }

    override suspend fun update(entity: MeasurementPrescription){
        dao.update(entity)
    }

    override suspend fun delete(entity: MeasurementPrescription){
        dao.delete(entity)
    }

    override suspend fun getAllRecords(): List<MeasurementPrescription> {
        val query = getAllQuery("MeasurementPrescription")
        return dao.getAll(query)
    }

    /**
     * The id arrives as a String and goes to the generic query helper with the table name.
     */
    override suspend fun getRecordById(id: String): MeasurementPrescription? {
        val query = getByIdQuery("MeasurementPrescription",id)
        return dao.getById(query)
    }

    override suspend fun deleteAll() {
        val query = deleteAllRecords("MeasurementPrescription")
        dao.deleteAllRecords(query)
    }

    /**
     * Not part of GenericRepository; exposes the DAO's group filter to callers.
     */
    suspend fun getMeasurementPrescriptions(measurementGroupPrescriptionsId: Int) : List<MeasurementPrescription>{
        return dao.getMeasurementPrescriptions(measurementGroupPrescriptionsId)
    }
}
