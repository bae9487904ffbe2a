/*
 * Room DAO that adds three lookups on EducationalContentRecord rows to the generic DAO operations.
 * One fetches a single row by uniqueWebId, and two return every row for a plan record or for a
 * webId.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface EducationalContentRecordDao : GenericDaoDB<EducationalContentRecord> {

    /**
     * Returns null when no row has this uniqueWebId.
     */
    @Query("SELECT * FROM EducationalContentRecord WHERE uniqueWebId=:contentUniqueWebId")
    suspend fun getEducationalContentRecord(contentUniqueWebId: String): EducationalContentRecord?

    @Query("SELECT * FROM EducationalContentRecord WHERE educationalPlanRecordId=:educationalPlanRecordId")
    suspend fun getListOfEducationalContentRecord(educationalPlanRecordId: Int): List<EducationalContentRecord>

    /**
     * Nothing in the entity makes webId unique, so every matching row is returned, and the list is
     * empty when none match.
     */
    @Query("SELECT * FROM EducationalContentRecord WHERE webId=:contentWebId")
    suspend fun getListOfEducationalContentRecordByContentWebId(contentWebId: String): List<EducationalContentRecord>

}
