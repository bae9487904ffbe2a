/*
 * Room DAO for ExercisePrescriptions that adds three list queries to the generic DAO operations:
 * by one id, by a list of ids and by exercise group.
 */
package com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface ExercisePrescriptionDao : GenericDaoDB<ExercisePrescriptions> {

    @Query("SELECT * FROM ExercisePrescriptions WHERE exercisePrescriptionId = :prescriptionId")
    suspend fun getExercisePrescriptionsByPrescriptionId(prescriptionId: Int): List<ExercisePrescriptions>

    /**
     * Room binds one parameter per id in the list, and ids with no matching row are simply missing
     * from the result.
     */
    @Query("SELECT * FROM ExercisePrescriptions WHERE exercisePrescriptionId IN (:prescriptionIds)")
    suspend fun getExercisePrescriptionsByPrescriptionIdsWithIn(prescriptionIds: List<Int>): List<ExercisePrescriptions>

    @Query("SELECT * FROM ExercisePrescriptions WHERE idGroupExercise = :groupId")
    suspend fun getExercisePrescriptionsByExerciseGroupId(groupId: Int): List<ExercisePrescriptions>
}
