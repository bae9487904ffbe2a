/*
 * Room DAO for the history table that adds date-window reads and deletes, type filtering and
 * newest-groupID lookup to the generic DAO.
 */
package com.example.apputente.data.models.local.history

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDao

@Dao
interface HistoryRecordDao : GenericDao<HistoryRecord> {
    /**
     * Dates are compared as text with SQLite's date(), which yields YYYY-MM-DD. With days=7, rows
     * dated on or after seven days ago are kept, so stored dates must sort as ISO text.
     */
    @Query("SELECT * FROM history WHERE date >= date('now', '-' || :days || ' days') ORDER BY date DESC")
    suspend fun getLastDaysRecord(days: Int): List<HistoryRecord>

    /**
     * Returns null when no row has a groupID.
     */
    @Query("SELECT groupID FROM history WHERE groupID IS NOT NULL ORDER BY groupID DESC LIMIT 1")
    suspend fun getLastGroupID(): Long?

    @Query("SELECT * FROM history WHERE type = :type ORDER BY date DESC")
    suspend fun getRecordsByType(type: String): List<HistoryRecord>

    @Query("DELETE FROM history")
    suspend fun deleteAllRecords()

    /**
     * Removes exactly the rows that getLastDaysRecord would skip for the same days value.
     */
    @Query("DELETE FROM history WHERE date < date('now', '-' || :days || ' days')")
    suspend fun deleteRecordOlderLastDays(days: Int)

}
