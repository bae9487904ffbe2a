/*
 * Room queries that read view rows by lists of webId or uniqueWebId values, sum counts per webId,
 * and list recently updated rows. Plain writes come from GenericDaoDB.
 */
package com.example.apputente.data.models.local.educationalPlanDb.prescriptionViews

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface PrescriptionViewsDao : GenericDaoDB<PrescriptionViews> {

    @Query("""
        SELECT *
        FROM PrescriptionViews
        WHERE webId IN (:webIds)
    """)
    suspend fun selectPrescriptionsViewByWebIds(webIds: List<String>): List<PrescriptionViews>

    @Query("""
        SELECT *
        FROM PrescriptionViews
        WHERE uniqueWebId IN (:uniqueWebIds)
    """)
    suspend fun selectPrescriptionsViewByUniqueWebId(uniqueWebIds: List<String>): List<PrescriptionViews>

    /**
     * SUM gives NULL when no row matches, and COALESCE turns that into 0. For example, an unknown
     * webId yields 0, and two rows with counts 2 and 3 yield 5.
     */
    @Query("""
        SELECT COALESCE(SUM(count), 0)
        FROM PrescriptionViews
        WHERE webId = :webId
    """)
    suspend fun getTotalCountByWebId(webId: String): Int

    /**
     * Skips rows whose count is still 0 and returns at most fetchLimit rows, newest updatedAt
     * first.
     */
    @Query("""
        SELECT * FROM PrescriptionViews
        WHERE count > 0
        ORDER BY updatedAt DESC LIMIT :fetchLimit 
    """)
    suspend fun getRecentlyViewed(fetchLimit: Int): List<PrescriptionViews>

}
