/*
 * Repository operations over one entity type, following the generic DAO and adding bulk insert and
 * delete-all.
 */
package com.example.apputente.data.generic

interface GenericRepository<T> {
    suspend fun insert(entity: T): Long

    suspend fun insertAll(entity: List<T>)

    suspend fun getRecordById(id: String): T?

    suspend fun getAllRecords(): List<T>

    suspend fun deleteAll()

    suspend fun update(entity: T)

    suspend fun delete(entity: T)

    suspend fun upsert(entity: T): Long
}
