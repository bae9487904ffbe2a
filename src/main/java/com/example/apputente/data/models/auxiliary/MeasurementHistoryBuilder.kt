/*
 * Builds the History entries for one info record's measurements. It first looks up the measurement
 * type for the record and requested type, then loads the records of that type's measurement group.
 * If either lookup returns null, the result is an empty list.
 */
package com.example.apputente.data.models.auxiliary

import com.example.apputente.data.models.local.history.History
import com.example.apputente.data.models.local.infoRecord.InfoRecord
import com.example.apputente.data.models.local.infoRecord.InfoRecordRepositoryImpl

class MeasurementHistoryBuilder(
    private val infoRecordRepositoryImpl: InfoRecordRepositoryImpl
) : HistoryBuilder {

    override suspend fun buildHistory(infoRecord: InfoRecord, type: String?): List<History> {
        val measurementType = infoRecordRepositoryImpl.getMeasurementType(infoRecord.infoRecordId, type)
            ?: return emptyList()

        val measurementRecords = infoRecordRepositoryImpl.getMeasurementRecords(measurementType.measurementGroupRecordId)
            ?: return emptyList()

        // Each group record becomes its own History, dated by that record's createdAt.
        return measurementRecords.map { record ->
            History(
                infoRecord = infoRecord,
                measurementType = measurementType,
                measurementRecords = record,
                historyDate = record.createdAt
            )
        }
    }
}
