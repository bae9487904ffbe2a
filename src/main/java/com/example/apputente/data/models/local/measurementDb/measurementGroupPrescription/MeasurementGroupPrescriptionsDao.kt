/*
 * Room DAO for MeasurementGroupPrescriptions in which inserts ignore conflicting rows and the
 * @Query methods read rows by id, prescription, type, exercise group or event-hub prescription.
 * The repository uses the query-taking overloads from GenericDaoDB for whole-table reads and
 * deletes, and the fixed queries declared here for everything else.
 */
package com.example.apputente.data.models.local.measurementDb.measurementGroupPrescription

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface MeasurementGroupPrescriptionsDao : GenericDaoDB<MeasurementGroupPrescriptions> {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    override suspend fun insert(measurementGroupPrescription: MeasurementGroupPrescriptions): Long

    /**
     * Inserts the whole list in one call with IGNORE, but
     * MeasurementGroupPrescriptionImpl.insertAll does not use this method.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertAll(measurementGroupPrescriptions: List<MeasurementGroupPrescriptions>)

    @Update
    override suspend fun update(measurementGroupPrescription: MeasurementGroupPrescriptions)

    @Delete
    override suspend fun delete(measurementGroupPrescription: MeasurementGroupPrescriptions)

    @Query("SELECT * FROM MeasurementGroupPrescriptions")
    suspend fun getAll(): List<MeasurementGroupPrescriptions>

    @Query("SELECT * FROM MeasurementGroupPrescriptions WHERE measurementGroupPrescriptionsId = :id")
    suspend fun getById(id: Int): MeasurementGroupPrescriptions?

    @Query("DELETE FROM MeasurementGroupPrescriptions")
    suspend fun deleteAll()

    @Query("SELECT DISTINCT measurementGroupType FROM MeasurementGroupPrescriptions WHERE prescriptionId") suspend fun getDistinctTypes(): List<String>
    /**
     * Returns one row per measurementGroupType; SQLite picks which row supplies the other columns,
     * so they may come from any row of that type.
     */
    @Query("SELECT * FROM MeasurementGroupPrescriptions GROUP BY measurementGroupType") suspend fun getDistinctByType(): List<MeasurementGroupPrescriptions>
    /**
     * Uses the same filter as the list queries below, but returns only the first matching row, or
     * null if none match.
     */
    @Query("SELECT * FROM MeasurementGroupPrescriptions WHERE prescriptionId = :prescriptionId") suspend fun getMeasurementGroupPrescriptions(prescriptionId: Int): MeasurementGroupPrescriptions?
    @Query("SELECT * FROM MeasurementGroupPrescriptions WHERE exerciseGroupId = :exerciseGroupId") suspend fun getMeasurementGroupPrescriptionsByExerciseGroupId(exerciseGroupId: Int): List<MeasurementGroupPrescriptions>
    @Query("SELECT * FROM MeasurementGroupPrescriptions WHERE prescriptionId = :prescriptionId") suspend fun getMeasurementGroupPrescriptionsList(prescriptionId: Int): List<MeasurementGroupPrescriptions>
    @Query("SELECT * FROM MeasurementGroupPrescriptions WHERE prescriptionId = :prescriptionId AND measurementGroupType = :type") suspend fun getMeasurementGroupPrescriptionsListByPrescriptionIdAndType(prescriptionId: Int, type: String): List<MeasurementGroupPrescriptions>
    @Query("SELECT * FROM MeasurementGroupPrescriptions WHERE prescriptionId = :prescriptionId") suspend fun getMeasurementGroupPrescriptionsByPrescriptionId(prescriptionId: Int): List<MeasurementGroupPrescriptions>
    /**
     * Because the WHERE clause tests mgp columns, event rows with no matching measurement group
     * are dropped, so this LEFT JOIN returns only matched rows.
     */
    @Query("""
        SELECT mgp.*
        FROM eventEyePrescription eEP
        LEFT JOIN measurementGroupPrescriptions mgp ON mgp.prescriptionId = eEP.prescriptionId
        WHERE eEP.eventHubPrescriptionId = :eventHubId
        AND mgp.measurementGroupType = 'eye'
        AND mgp.deviceId = 1
    """)
    /**
     * A null eventHubId makes the = test unknown for every row, so the result is null, just as
     * when nothing matches; when several rows match, only the first is returned.
     */
    suspend fun getMeasurementGroupPrescriptionsByEventHubId(eventHubId: Long?): MeasurementGroupPrescriptions?
}
