/*
 * Declares the suspend operations callers use for history storage. Five share names with
 * HistoryRecordDao queries, and the rest insert records or read them all.
 */
package com.example.apputente.data.models.local.history

interface HistoryRecordRepository {
    suspend fun insert(historyRecord: HistoryRecord)

    suspend fun getAllRecords(): List<HistoryRecord>

    suspend fun getLastDaysRecord(days: Int): List<HistoryRecord>

    suspend fun getLastGroupID(): Long?

    suspend fun getRecordsByType(category: String): List<HistoryRecord>

    suspend fun insertAll(records: List<HistoryRecord>)

    suspend fun deleteAllRecords()

    suspend fun deleteRecordOlderLastDays(days: Int)
}
