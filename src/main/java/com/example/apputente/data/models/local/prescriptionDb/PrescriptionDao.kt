/*
 * Room DAO over the prescriptions table, adding lookups and updates to what
 * GenericDaoDB<Prescription> provides. Rows are found by local key prescriptionIdBd, by API string
 * prescriptionId or by eventHubPrescriptionId, and some queries join the educational plan link
 * tables to return projection types. relatedPrescriptionId links rows of the same table:
 * updateRelatedId writes it and the exercise group self-join reads it. The status filters match
 * the literals 'Java' and 'Dart', and updatePrescriptionStatus only rewrites rows of a program
 * whose status is currently 'Dart'.
 */
package com.example.apputente.data.models.local.prescriptionDb

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB
import com.example.apputente.data.models.local.educationalPlanDb.EducationalContentWithPlanAndPrescription
import com.example.apputente.data.models.local.educationalPlanDb.EducationalPlanWithPrescription

/**
 * Prescription DAO
 */
@Dao
interface PrescriptionDao: GenericDaoDB<Prescription> {
    //GET QUERIES
    /**
     * Returns all prescriptions from a program with the given program ID
     * @param programId The ID of the program to retrieve prescriptions from theyr local db ID
     * @return List of prescriptions in the specified program
     */
    @Query("SELECT * FROM prescriptions WHERE programId = :programId")
    suspend fun getPrescriptionsForProgram(programId: Int): List<Prescription>

    /**
     * Returns a prescription with the given local DB ID
     * @param prescriptionIdBD The local DB ID of the prescription to retrieve
     * @return The prescription with the given ID
     */
    @Query("SELECT * FROM prescriptions WHERE prescriptionIdBd = :prescriptionIdBD")
    suspend fun getPrescriptionsByIds(prescriptionIdBD: Int): Prescription?

    @Query("SELECT * FROM prescriptions WHERE prescriptionIdBd IN (:prescriptionIds) AND status = 'Java'")
    suspend fun getActivePrescriptionsByIds(prescriptionIds: List<Int>): List<Prescription>

    /**
     * Self-join in which p is the group row and rel_exercises is any row whose
     * relatedPrescriptionId holds p's local key. For example, group row 7 with exerciseGroupId 2,
     * and an exercise row with prescriptionId "X" and relatedPrescriptionId 7, means a call with
     * ("X", 2) returns row 7.
     */
    @Query("""
        SELECT p.* FROM prescriptions p
        INNER JOIN prescriptions rel_exercises ON p.prescriptionIdBd = rel_exercises.relatedPrescriptionId
        WHERE rel_exercises.prescriptionId = :exercisePrescriptionId  AND p.type = 'exerciseGroup' AND p.exerciseGroupId = :exerciseGroupId
    """)
    /**
     * Returns null until updateRelatedId has linked the exercise row to its group row; if several
     * group rows match, Room returns only the first.
     */
    suspend fun getExercisePrescriptionFromGroupIdAndExerciseId(exercisePrescriptionId: String, exerciseGroupId: Int): Prescription?

    @Query("SELECT * FROM prescriptions WHERE prescriptionId = :prescriptionId")
    suspend fun getPrescriptionByApiId(prescriptionId: String): List<Prescription>

    /**
     * Runs the same query as getPrescriptionByApiId, but when several rows share the
     * prescriptionId only the first is returned, and null when none exist.
     */
    @Query("SELECT * FROM prescriptions WHERE prescriptionId = :prescriptionId")
    suspend fun getPrescriptionByUUID(prescriptionId: String): Prescription?

    @Query("SELECT * FROM prescriptions  INNER JOIN prescriptions_educationalPlanPrescriptions ON prescriptions.prescriptionIdBd = prescriptions_educationalPlanPrescriptions.relatedPrescriptionId   INNER JOIN educationalPlanPrescriptions ON prescriptions_educationalPlanPrescriptions.eduPresPrescId = educationalPlanPrescriptions.eduPresId   WHERE prescriptions.prescriptionId = :prescriptionId")
    suspend fun getEducationalPlanPrescriptionByPrescriptionId(prescriptionId: String): EducationalPlanWithPrescription?

    @Query("SELECT prescriptions.* FROM prescriptions  INNER JOIN prescriptions_educationalPlanPrescriptions ON prescriptions.prescriptionIdBd = prescriptions_educationalPlanPrescriptions.relatedPrescriptionId   INNER JOIN educationalPlanPrescriptions ON prescriptions_educationalPlanPrescriptions.eduPresPrescId = educationalPlanPrescriptions.eduPresId   WHERE prescriptions.prescriptionIdBd = :prescriptionId")
    suspend fun getPrescriptionsById(prescriptionId: String): Prescription?

    @Query("SELECT p.*, content.name AS contentName FROM prescriptions AS p INNER JOIN prescriptions_educationalPlanPrescriptions AS epp ON p.prescriptionIdBd = epp.relatedPrescriptionId INNER JOIN educationalPlanPrescriptions AS plan ON epp.eduPresPrescId = plan.eduPresId INNER JOIN educationalPlanContents_data AS mapping ON plan.eduPresId = mapping.educationalPlanId INNER JOIN contents AS content ON mapping.contentId = content.contentId WHERE mapping.contentId = :contentWebId")
    suspend fun getListOfEducationalPlanPrescriptionsByWebId(contentWebId: String): List<EducationalContentWithPlanAndPrescription>


    /**
     * Returns the distinct prescription types stored locally
     */
    @Query("""
        SELECT DISTINCT type FROM prescriptions
    """)
    /**
     * Each stored type appears once; with no ORDER BY, the order of the list is not fixed.
     */
    suspend fun getDistinctTypes(): List<String>

    /**
     * Each alias is a count, zero when nothing matches, and Room maps it to the field of
     * TypeAvailability with the same name. Every exerciseGroup row lands in exactly one of the two
     * exercise counts: exerciseGroupId values 1, null and 3 give hasEnergyExercise 2 and
     * hasAuxExercise 1.
     */
    @Query("""
    SELECT 
        (SELECT COUNT(*) FROM prescriptions WHERE type = 'educational') AS hasEducational,
        (SELECT COUNT(*) FROM prescriptions WHERE type = 'exerciseGroup' 
            AND (exerciseGroupId = 1 OR exerciseGroupId IS NULL)) AS hasEnergyExercise,
        (SELECT COUNT(*) FROM prescriptions WHERE type = 'exerciseGroup' 
            AND exerciseGroupId != 1 AND exerciseGroupId IS NOT NULL) AS hasAuxExercise,
        (SELECT COUNT(*) FROM prescriptions WHERE type = 'sensor') AS hasObjectives
""")
    /**
     * The outer SELECT has no FROM, so exactly one row comes back even when the table is empty.
     */
    suspend fun getPrescriptionTypesCount(): TypeAvailability


    /**
     * This and the next two lookups only match rows whose status is exactly 'Java', returning the
     * first match or null.
     */
    @Query("SELECT * FROM prescriptions WHERE prescriptionId = :prescriptionId AND status = 'Java'")
    suspend fun getActivePrescriptionByApiId(prescriptionId: String): Prescription?

    @Query("SELECT * FROM prescriptions WHERE eventHubPrescriptionId = :eventHubPrescriptionId AND status = 'Java'")
    suspend fun getActivePrescriptionByEventHubPrescriptionId(eventHubPrescriptionId: Long): Prescription?

    @Query("SELECT * FROM prescriptions WHERE prescriptionIdBd = :prescriptionId AND status = 'Java'")
    suspend fun getActivePrescriptionById(prescriptionId: Int): Prescription?

    //UPDATE QUERIES
    @Query("UPDATE prescriptions SET relatedPrescriptionId = :relatedId WHERE prescriptionIdBd = :prescriptionDbId")
    suspend fun updateRelatedId(prescriptionDbId: Int, relatedId: Int)


    /**
     * Updates the status of the prescriptions of a program
     * @param status The new status for the prescriptions
     * @param programId The ID of the program from its DB
     */
    @Query("UPDATE prescriptions SET status = :status WHERE programId = :programId AND status = 'Dart'" )
    suspend fun updatePrescriptionStatus(status: String, programId: Int)

}
