package com.example.apputente.data.models.local.measurementDb.measurementGroupRecord

import androidx.room.Dao
import androidx.room.RawQuery
import com.example.apputente.data.generic.GenericDaoDB
import com.example.apputente.data.models.local.infoRecord.InfoRecord

/**
 * Room DAO for groups. The generic operations come from GenericDaoDB, and the lookups below are
 * declared as raw queries.
 */
@Dao
interface MeasurementGroupRecordDao : GenericDaoDB<MeasurementGroupRecord> {

    @RawQuery
    suspend fun getLatestInfoRecord(): InfoRecord?

    @RawQuery
    suspend fun getMeasurementGroupRecordByInfoRecordId(infoRecordId : Int): MeasurementGroupRecord?

    @RawQuery
    suspend fun getMeasurementGroupRecordById(id : Int) : MeasurementGroupRecord?

}
