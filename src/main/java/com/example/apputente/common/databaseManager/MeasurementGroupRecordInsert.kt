package com.example.apputente.common.databaseManager

import com.example.apputente.data.models.local.measurementDb.measurementGroupRecord.MeasurementGroupRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.time.LocalDateTime

/**
 * Inserts a measurement group for an InfoRecord.
 * Returns the inserted record's id.
 */
suspend fun DatabaseManager.createMeasurementGroupRecord(infoRecordId: Int, deviceId: Int?, type: String?): Int =
    withContext(Dispatchers.IO) {

        // Creates the MeasurementGroupRecord object
        val measurementGroupRecord = MeasurementGroupRecord(
            infoRecordId = infoRecordId,
            deviceId = deviceId,
            type = type,
            timestampFound = LocalDateTime.now(),
            timestampCreation = LocalDateTime.now()
        )

        // Inserts the record and returns the new id
        measurementTypeDao.insert(measurementGroupRecord).toInt()
    }
