/*
 * Declares suspend CRUD operations over InfoRecord, where lookup by id takes the id as a String.
 */
package com.example.apputente.data.models.local.infoRecord

interface InfoRecordRepository {

    suspend fun getAllRecords(): List<InfoRecord>

    suspend fun getRecordById(id: String): InfoRecord?

    suspend fun insert(infoRecord: InfoRecord)

    suspend fun update(infoRecord: InfoRecord)

    suspend fun delete(infoRecord: InfoRecord)

    suspend fun deleteAll()
}
