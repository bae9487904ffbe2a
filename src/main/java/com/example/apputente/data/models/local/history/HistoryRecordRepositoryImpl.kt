/*
 * Serves history records by forwarding each repository call to the injected HistoryRecordDao. Only
 * two methods add steps of their own: reading all records and inserting a list.
 */
package com.example.apputente.data.models.local.history

import com.example.apputente.data.generic.getAllQuery

class HistoryRecordRepositoryImpl(private val dao: HistoryRecordDao) : HistoryRecordRepository {
    override suspend fun insert(historyRecord: HistoryRecord) {
        dao.insert(historyRecord)
    }

    override suspend fun getAllRecords(): List<HistoryRecord> {
        // The generic query is built from the table name, and filterNotNull drops any null rows,
        // so callers receive only non-null records.
        return dao.getAll(getAllQuery("HistoryRecord")).filterNotNull()
    }

    override suspend fun getRecordsByType(type: String): List<HistoryRecord> {
        return dao.getRecordsByType(type)
    }

    override suspend fun getLastDaysRecord(days: Int): List<HistoryRecord> {
        return dao.getLastDaysRecord(days)
    }

    override suspend fun getLastGroupID(): Long? {
        return dao.getLastGroupID()
    }

    override suspend fun deleteRecordOlderLastDays(days: Int) {
        dao.deleteRecordOlderLastDays(days)
    }

    override suspend fun insertAll(records: List<HistoryRecord>) {
        // Calls dao.insert once per record in list order. An empty list makes no calls.
        records.forEach { dao.insert(it) }
    }

    override suspend fun deleteAllRecords() {
        dao.deleteAllRecords()
    }
}
