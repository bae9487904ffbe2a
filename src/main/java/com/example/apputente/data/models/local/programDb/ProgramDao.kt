/*
 * Room queries over the Program table that add lookups to the generic DAO. Programs can be found
 * by external programId, by patient or by status. One relation query loads each program together
 * with its prescriptions.
 */
package com.example.apputente.data.models.local.programDb

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.example.apputente.data.generic.GenericDaoDB
import com.example.apputente.data.models.local.prescriptionDb.ProgramWithPrescriptions

@Dao
interface ProgramDao : GenericDaoDB<Program> {

    @Query("SELECT * FROM Program WHERE programId = :programId")
    fun getByProgramId(programId: Int): Program?

    @Query("SELECT programIdBd FROM Program WHERE programId = :programId")
    suspend fun getProgramIdByBd(programId: Int): Int?

    @Query("SELECT * FROM Program WHERE programId IN (:programId)")
    suspend fun getProgramsByApiId(programId: String): Program?

    @Query("SELECT * FROM Program WHERE programId = :programId")
    suspend fun getProgramById(programId: Int): Program?

    @Query("SELECT IFNULL(MAX(programIdBd), 0) FROM Program")
    suspend fun getLastProgramId(): Int?

    @Query("SELECT * FROM Program WHERE patientId = :patientId")
    suspend fun getProgramsForPatient(patientId: Long): List<Program>

    /**
     * The status is matched against the literal text ACTIVE, the same value the repository uses to
     * filter prescriptions.
     */
    @Query("SELECT * FROM Program WHERE status = 'ACTIVE'")
    suspend fun getActivePrograms(): List<Program>

    @Transaction
    @Query("SELECT * FROM Program")
    suspend fun getAllProgramsWithPrescriptions(): List<ProgramWithPrescriptions>

    @Query("UPDATE Program SET status = :status WHERE programIdBd = :programDbId")
    suspend fun updateProgramStatus(programDbId: Int, status: String)
}
