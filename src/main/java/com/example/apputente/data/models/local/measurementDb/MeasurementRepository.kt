/*
 * Wraps a MeasurementRecordDao with named insert, update, delete and lookup methods for
 * MeasurementRecord rows, each forwarding to one DAO call. The by-id, all-rows and delete-all
 * methods build their queries through shared helpers given the table name "MeasurementRecord".
 */
package com.example.apputente.data.models.local.measurementDb

import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery
import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecord
import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecordDao

/**
 * Unlike InfoRecordRepositoryImpl, this class does not implement GenericRepository, so callers use
 * these method names directly.
 */
class MeasurementRepository(private val measurementRecordDao: MeasurementRecordDao) {
    /**
     * Returns the Long the DAO's insert reports, unchanged.
     */
    suspend fun insertMeasurementRecord(record: MeasurementRecord): Long {
        return measurementRecordDao.insert(record)
    }

    suspend fun updateMeasurementRecord(record: MeasurementRecord) {
        measurementRecordDao.update(record)
    }

    suspend fun deleteMeasurementRecord(record: MeasurementRecord) {
        measurementRecordDao.delete(record)
    }
    /**
     * The id is a String embedded by getByIdQuery. A null result from the DAO is returned as is.
     */
    suspend fun getMeasurementRecordById(id: String): MeasurementRecord? {
        return measurementRecordDao.getById(getByIdQuery("MeasurementRecord", id))
    }
    suspend fun getAllMeasurementRecords(): List<MeasurementRecord> {
        return measurementRecordDao.getAll(getAllQuery("MeasurementRecord"))
    }
    /**
     * Clears every row of the MeasurementRecord table in one DAO call.
     */
    suspend fun deleteAllMeasurementRecords() {
        measurementRecordDao.deleteAllRecords(deleteAllRecords("MeasurementRecord"))
    }
}
