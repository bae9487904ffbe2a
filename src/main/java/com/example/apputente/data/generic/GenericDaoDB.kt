/*
 * Room DAO contract generic over the entity type: reads and bulk deletes run raw queries built by
 * the caller, and writes use annotated insert, update and delete.
 */
package com.example.apputente.data.generic

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface GenericDaoDB<T> {
    @Delete
    suspend fun delete(entity: T)
    @RawQuery
    suspend fun getAll(query: SupportSQLiteQuery): List<T>
    @RawQuery
    suspend fun getById(query: SupportSQLiteQuery): T?
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun insert(entity: T): Long
    @Update
    suspend fun update(entity: T)
    @RawQuery
    suspend fun deleteAllRecords(query: SupportSQLiteQuery): Int
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsert(entity: T): Long
}
