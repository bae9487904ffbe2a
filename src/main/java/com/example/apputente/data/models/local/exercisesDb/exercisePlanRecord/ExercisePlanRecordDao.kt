/*
 * Room DAO for ExercisePlanRecord that adds a status update, a delete by id and a bulk delete by
 * status to the generic DAO operations.
 */
package com.example.apputente.data.models.local.exercisesDb.exercisePlanRecord

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface ExercisePlanRecordDao : GenericDaoDB<ExercisePlanRecord> {
    /**
     * Only the status column changes, so updated_at keeps its old value, and an unknown id changes
     * no rows.
     */
    @Query("UPDATE ExercisePlanRecord SET status = :status WHERE exercisePlanRecordId = :exercisePlanRecordId")
    suspend fun updateProgramStatus(exercisePlanRecordId: Int, status: String)

    @Query("DELETE FROM ExercisePlanRecord WHERE exercisePlanRecordId = :exercisePlanId")
    suspend fun deleteExercisePlanById(exercisePlanId: Int)

    // FUNCION PARA ELIMINAR EXERCISE PLANS CON ESTADO DIFERENTE AL ENVIADO
    @Query("DELETE FROM ExercisePlanRecord WHERE status != :status")
    suspend fun deleteExercisePlanByDifferentStatus(status: String)
}
