package com.example.apputente.data.models.local.measurementDb.measurementRecord

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

/**
 * Repository for MeasurementRecord.
 *
 * The generic crud operations (insert, update, delete, deleteAll) are delegated to the generic dao,
 * the select queries are built for the "MeasurementRecord" table.
 *
 * @property dao
 */
class MeasurementRecordRespositoryImpl (private val dao: MeasurementRecordDao): GenericRepository<MeasurementRecord> {
   /**
    * The entity names its table "measurementRecord". SQLite ignores case in table names, so these
    * queries still target it.
    */
   suspend override fun getAllRecords() =
        dao.getAll(getAllQuery("MeasurementRecord"))

   suspend override fun getRecordById(id: String) =
        dao.getById(getByIdQuery("MeasurementRecord", id))

   suspend override fun deleteAll() {
        dao.deleteAllRecords(deleteAllRecords("MeasurementRecord"))
    }

    override suspend fun upsert(entity: MeasurementRecord): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: MeasurementRecord): Long {
        return dao.insert(entity)
    }

    override suspend fun update(entity: MeasurementRecord) {
        dao.update(entity)
    }

    override suspend fun delete(entity: MeasurementRecord) {
        dao.delete(entity)
    }

    /**
     * Each record is inserted with a separate dao call, in list order. The returned ids are
     * discarded, and an empty list does nothing.
     */
    override suspend fun insertAll(entity: List<MeasurementRecord>) {
        for (element in entity) { dao.insert(element) }
    }
}
