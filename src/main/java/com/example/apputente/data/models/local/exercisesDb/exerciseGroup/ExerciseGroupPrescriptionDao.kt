/*
 * Room DAO for the group and prescription link table. It inherits the generic write and raw-query
 * operations and adds a lookup by prescription id.
 */
package com.example.apputente.data.models.local.exercisesDb.exerciseGroup

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface ExerciseGroupPrescriptionDao: GenericDaoDB<ExerciseGroupPrescription> {
    /**
     * SELECT * returns the columns of all three joined tables, and Room fills the entity's fields
     * by matching column names.
     */
    @Query(
        "SELECT * FROM exercisegroup eg " +
                "INNER JOIN exercisegroupprescription egp ON eg.id == egp.exerciseGroupId " +
                "INNER JOIN exercisePlanPrescription epp ON egp.exercisePlanPrescriptionId == epp.id " +
                "WHERE epp.id = :prescriptionId"
    )
    /**
     * Returns an empty list when no rows match.
     */
    suspend fun getExerciseGroupPrescriptionByPrescriptionId(prescriptionId: Int):List<ExerciseGroupPrescription>

}
