/*
 * Room DAO for EducationalPlanRecord that gets its generic operations from GenericDaoDB and adds
 * one lookup by infoRecordId.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface EducationalPlanRecordDao: GenericDaoDB<EducationalPlanRecord> {
    /**
     * The return type is nullable, so null comes back when no row has this infoRecordId.
     */
    @Transaction
    @Query("SELECT * FROM EducationalPlanRecord WHERE infoRecordId = :infoRecordId")
    suspend fun getEducationalPlanRecord(infoRecordId: Int): EducationalPlanRecord?
}
