/*
 * Expands one InfoRecord into one History per measurement record. It walks each distinct-by-type
 * measurement group the repository returns, then that group's records.
 */
package com.example.apputente.data.models.auxiliary

import com.example.apputente.data.models.local.history.History
import com.example.apputente.data.models.local.infoRecord.InfoRecord
import com.example.apputente.data.models.local.infoRecord.InfoRecordRepositoryImpl

class MeasurementDistinctHistoryBuilder(
    private val infoRecordRepositoryImpl: InfoRecordRepositoryImpl
) : HistoryBuilder {

    override suspend fun buildHistory(infoRecord: InfoRecord, type: String?): List<History> {

        val measurementGroupRecordList =
            infoRecordRepositoryImpl.getMeasurementGroupDistinctByType(infoRecord.infoRecordId)
                ?: return listOf()

        val result = mutableListOf<History>()
        measurementGroupRecordList.forEach {
            infoRecordRepositoryImpl.getMeasurementRecords(it.measurementGroupRecordId)
                .forEach { measurementRecord ->
                    result.add(
                        History(
                            infoRecord = infoRecord,
                            measurementType = it,
                            measurementRecords = measurementRecord,
                            historyDate = measurementRecord.createdAt
                        )
                    )
                }
        }
        return result
    }
}
