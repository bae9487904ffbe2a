/*
 * Declares Room queries for educational content beyond the shared operations of GenericDaoDB:
 * lookups by web identifier and by prescription, and a count per plan.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface EducationalContentDao : GenericDaoDB<EducationalContent> {
    /**
     * Returns a list because nothing limits a webId to one row; an unmatched id gives an empty
     * list.
     */
    @Query("SELECT * FROM EducationalContent WHERE webId = :webId")
    suspend fun getEducationalContentByWebId(webId: String): List<EducationalContent>

    /**
     * Returns null when no row matches; if several rows match, Room maps only the first.
     */
    @Query("SELECT * FROM EducationalContent WHERE uniqueWebId = :uniqueWebId")
    suspend fun getEducationalContentByUniqueWebId(uniqueWebId: String): EducationalContent?

    @Query("SELECT * FROM EducationalContent WHERE educationalPlanPrescriptionId = :educationalPlanPrescriptionId")
    suspend fun getListOfEducationalContentByEducationalPlanPrescriptionId(educationalPlanPrescriptionId: Int): List<EducationalContent>

    // Counts the educational contents belonging to the given plan dto ID
    @Query(
        "SELECT COUNT(ec.educationalContentId) " +
                "FROM EducationalContent ec " +
                "INNER JOIN EducationalPlanPrescription epp ON ec.educationalPlanPrescriptionId = epp.educationalPlanPrescriptionId " +
                "WHERE epp.educationalPlanDtoId = :educationalPlanDtoId"
    )
    /**
     * The join counts content across every prescription of the plan and yields 0 when none match.
     */
    suspend fun getEducationalContentCountByPlanDtoId(educationalPlanDtoId: String): Int
}
