/*
 * Room DAO that adds prescription lookups to the generic operations and reads an
 * EducationalPlanRecord row mapped into EducationalPlanRecordModel. Every query is marked
 * @Transaction, so Room runs each one inside a database transaction. The prescriptionId lookup
 * compares its String argument with the Int prescriptionId column and, through LIMIT 1, returns at
 * most one row.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.example.apputente.data.generic.GenericDaoDB
import com.example.apputente.data.models.local.history.EducationalPlanRecordModel

@Dao
interface EducationalPlanPrescriptionDao : GenericDaoDB<EducationalPlanPrescription> {

    @Transaction
    @Query("SELECT * FROM EducationalPlanPrescription WHERE educationalPlanPrescriptionId=:educationalPlanPrescriptionId")
    suspend fun getEducationalPlanPrescriptionByEducationalPlanPrescriptionId(educationalPlanPrescriptionId: Int): EducationalPlanPrescription?

    @Transaction
    @Query("SELECT * FROM EducationalPlanPrescription WHERE prescriptionId=:educationalPlanDtoId LIMIT 1")
    suspend fun getEducationalPlanPrescriptionByPrescriptionId(educationalPlanDtoId: String): EducationalPlanPrescription?

    @Transaction
    @Query("SELECT * FROM EducationalPlanRecord WHERE educationalPlanDtoId=:educationalPlanDtoId")
    suspend fun getEducationalPlanRecordModel(educationalPlanDtoId: String): EducationalPlanRecordModel?
}
