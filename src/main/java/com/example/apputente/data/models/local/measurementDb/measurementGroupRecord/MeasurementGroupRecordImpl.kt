/*
 * Serves the group table by forwarding every repository call to the Room DAO. Reads and clear-all
 * pass SQL that the generic helpers build from the table name, while upsert, insert, update and
 * delete hand the entity straight to the DAO and return its result unchanged.
 */
package com.example.apputente.data.models.local.measurementDb.measurementGroupRecord

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

/**
 * Repository for MeasurementGroupRecord.
 *
 * The generic crud operations (insert, update, delete, deleteAll) are delegated to the generic dao,
 * the select queries are built for the "MeasurementGroupRecord" table.
 *
 * @property dao
 */
class MeasurementGroupRecordImpl (private val dao: MeasurementGroupRecordDao): GenericRepository<MeasurementGroupRecord> {
   /**
    * The name here differs in case from the entity's tableName, which works because SQLite matches
    * table names without regard to case.
    */
   suspend override fun getAllRecords() =
        dao.getAll(getAllQuery("MeasurementGroupRecord"))

   suspend override fun getRecordById(id: String) =
        dao.getById(getByIdQuery("MeasurementGroupRecord", id))

   suspend override fun deleteAll() {
        dao.deleteAllRecords(deleteAllRecords("MeasurementGroupRecord"))
    }

    override suspend fun upsert(entity: MeasurementGroupRecord): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: MeasurementGroupRecord): Long {
        return dao.insert(entity)
    }

    override suspend fun update(entity: MeasurementGroupRecord) {
        dao.update(entity)
    }

    override suspend fun delete(entity: MeasurementGroupRecord) {
         dao.delete(entity)
    }

    override suspend fun insertAll(entity: List<MeasurementGroupRecord>) {
        // Each element is a separate dao.insert call whose returned Long is dropped, and an empty
        // list makes no calls.
        for (element in entity) {
            dao.insert(element)
        }
    }


}
