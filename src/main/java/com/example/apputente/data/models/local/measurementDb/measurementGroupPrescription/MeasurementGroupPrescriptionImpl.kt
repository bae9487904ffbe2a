/*
 * Repository for MeasurementGroupPrescriptions rows that passes every call to
 * MeasurementGroupPrescriptionsDao and keeps no state of its own. The GenericRepository overrides
 * cover insert, update, delete and whole-table reads. For those reads and deletes, the shared
 * helpers build a query from the table name. The extra suspend methods expose the DAO's fixed
 * @Query lookups by type, prescription, exercise group and event-hub id.
 */
package com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class MeasurementGroupPrescriptionImpl(private val dao: MeasurementGroupPrescriptionsDao) :GenericRepository<MeasurementGroupPrescriptions> {

    /**
     * Because the DAO uses the IGNORE strategy, this returns the new row id, or -1 when the row
     * conflicts with an existing one and nothing is written.
     */
    override suspend fun insert(entity: MeasurementGroupPrescriptions): Long {
        return dao.insert(entity)
    }

    override suspend fun insertAll(entity: List<MeasurementGroupPrescriptions>) {
        // Rows go through insert one at a time instead of the DAO's insertAll, so a conflicting
        // row is skipped and the rows after it are still tried; the returned ids are dropped.
        entity.forEach { dao.insert(it) }
    }

    override suspend fun update(entity: MeasurementGroupPrescriptions) {
        dao.update(entity)
    }

    override suspend fun upsert(entity: MeasurementGroupPrescriptions): Long{
        return dao.upsert(entity)
    }

    override suspend fun delete(entity: MeasurementGroupPrescriptions) {
        dao.delete(entity)
    }

    override suspend fun getAllRecords(): List<MeasurementGroupPrescriptions> {
        // Calls the getAll overload that takes a query, inherited from GenericDaoDB, not the
        // parameterless @Query getAll declared in the DAO.
        val query = getAllQuery("MeasurementGroupPrescriptions")
        return dao.getAll(query)
    }

    override suspend fun getRecordById(id: String): MeasurementGroupPrescriptions? {
        val query = getByIdQuery("MeasurementGroupPrescriptions", id)
        return dao.getById(query)
    }

    override suspend fun deleteAll() {
        val table = deleteAllRecords("MeasurementGroupPrescriptions")
        dao.deleteAllRecords(table)
    }

    suspend fun getDistinctTypes(): List<String>{
       return dao.getDistinctTypes()
    }

    suspend fun getDistinctByType(): List<MeasurementGroupPrescriptions>{
        return dao.getDistinctByType()
    }

    /**
     * Returns only the first matching row when a prescription has several;
     * getMeasurementGroupPrescriptionsList returns all of them.
     */
    suspend fun getMeasurementGroupPrescriptions(prescriptionId: Int): MeasurementGroupPrescriptions?{
        return dao.getMeasurementGroupPrescriptions(prescriptionId)
    }

    suspend fun getMeasurementGroupPrescriptionsByExerciseGroupId(exerciseGroupId: Int): List<MeasurementGroupPrescriptions>{
        return dao.getMeasurementGroupPrescriptionsByExerciseGroupId(exerciseGroupId)
    }

    suspend fun getMeasurementGroupPrescriptionsList(prescriptionId: Int): List<MeasurementGroupPrescriptions>{
        return dao.getMeasurementGroupPrescriptionsList(prescriptionId)
    }

    suspend fun getMeasurementGroupPrescriptionsListByPrescriptionIdAndType(prescriptionId: Int, type: String): List<MeasurementGroupPrescriptions>{
        return dao.getMeasurementGroupPrescriptionsListByPrescriptionIdAndType(prescriptionId, type)
    }

    suspend fun getMeasurementGroupPrescriptionsByPrescriptionId(prescriptionId: Int): List<MeasurementGroupPrescriptions>{
        return dao.getMeasurementGroupPrescriptionsByPrescriptionId(prescriptionId)
    }

    suspend fun getMeasurementGroupPrescriptionsByEventHubId(eventHubPrescriptionId: Long?): MeasurementGroupPrescriptions?{
        return dao.getMeasurementGroupPrescriptionsByEventHubId(eventHubPrescriptionId)
    }


}
