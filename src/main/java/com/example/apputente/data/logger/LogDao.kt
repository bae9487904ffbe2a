/*
 * Room DAO for the logs table that inserts one entry, reads all entries, and deletes all entries,
 * returning the count.
 */
package com.example.apputente.data.logger

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface LogDao {
    @Insert
    suspend fun insert(log: LogEntity)

    @Query("SELECT * FROM logs")
    suspend fun getAllLogs(): List<LogEntity>

    @Query("DELETE FROM logs")
    suspend fun deleteAllLogs(): Int
}
