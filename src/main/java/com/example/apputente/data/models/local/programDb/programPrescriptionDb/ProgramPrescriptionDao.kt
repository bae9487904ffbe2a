/*
 * Declares the Room queries for the program–prescription link table on top of the shared
 * GenericDaoDB operations. Besides plain row lookups and deletes, it returns the two relation
 * views, which Room fills with additional queries.
 */
package com.example.apputente.data.models.local.programDb.programPrescriptionDb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface ProgramPrescriptionDao:GenericDaoDB<ProgramPrescription> {
    @Query("SELECT * FROM ProgramPrescription WHERE id = :programPrescriptionId")
    suspend fun getRecordById(programPrescriptionId:Int): ProgramPrescription?

    @Insert(onConflict = OnConflictStrategy.Companion.IGNORE)
    override suspend fun insert(entity: ProgramPrescription):Long

    @Query("DELETE FROM ProgramPrescription")
    suspend fun deleteAll()

    /**
     * Transaction keeps the Program row and the Prescriptions loaded through the link table
     * consistent with each other; the result is null when no program has that id.
     */
    @Transaction
    @Query("SELECT * FROM Program WHERE programIdBd = :programId")
    suspend fun getProgramWithPrescriptions(programId: Int): ProgramWithPrescriptions?
    @Transaction
    @Query("SELECT * FROM ProgramPrescription WHERE programIdBd = :programId")
    suspend fun getListOfProgramWithPrescriptions(programId: Int): List<ProgramPrescription>

    @Transaction
    @Query("SELECT * FROM Prescription WHERE prescriptionIdBD = :prescriptionId")
    suspend fun getPrescriptionWithPrograms(prescriptionId: Int): PrescriptionWithPrograms

    /**
     * Deletes every link row for the pair, including any duplicates.
     */
    @Query("DELETE FROM ProgramPrescription WHERE programIdBd = :programId AND prescriptionIdBd = :prescriptionId")
    suspend fun removeProgramPrescription(programId: Int, prescriptionId: Int)

}
