/*
 * Builds one measurement from the given values, stamps it with the current time, inserts it on the
 * IO dispatcher and returns the id from the DAO.
 */
package com.example.apputente.common.databaseManager

import com.example.apputente.data.models.local.measurementDb.measurementRecord.MeasurementRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDateTime

/**
 * Inserts a single measurement into a measurement group.
 * Returns the inserted record's id.
 */
suspend fun DatabaseManager.createMeasurementRecord(
    measurementGroupRecordId: Int,
    type: String?,
    value: String?,
    minValue: String?,
    maxValue: String?,
    name: String?,
    unit: String?
): Long = withContext(Dispatchers.IO) {

    // The group id ties this row to a group made by createMeasurementGroupRecord, and only a
    // creation time is set here.
    val record = MeasurementRecord(
        measurementGroupRecordId = measurementGroupRecordId,
        type = type,
        value = value,
        minValue = minValue,
        maxValue = maxValue,
        name = name,
        unit = unit,
        timestampCreation = LocalDateTime.now()
    )

    // The DAO's Long result is returned as is, not converted to Int as the other inserts do.
    measurementDao.insert(record)
}
