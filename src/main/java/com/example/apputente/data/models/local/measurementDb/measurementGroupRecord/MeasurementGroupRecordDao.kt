package com.example.apputente.data.models.local.measurementDb.measurementGroupRecord

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB
import com.example.apputente.data.models.local.infoRecord.InfoRecord

/**
 * Room DAO for groups. The generic operations come from GenericDaoDB, and the lookups below are
 * declared as queries.
 */
@Dao
interface MeasurementGroupRecordDao : GenericDaoDB<MeasurementGroupRecord> {

    @Query("SELECT * FROM infoRecord ORDER BY createdAt DESC LIMIT 1")
    suspend fun getLatestInfoRecord(): InfoRecord?

    @Query("SELECT * FROM MeasurementGroupRecord WHERE infoRecordId = :infoRecordId LIMIT 1")
    suspend fun getMeasurementGroupRecordByInfoRecordId(infoRecordId : Int): MeasurementGroupRecord?

    @Query("SELECT * FROM measurementGroupRecord WHERE measurementGroupRecordId = :id")
    suspend fun getMeasurementGroupRecordById(id : Int) : MeasurementGroupRecord?

}
