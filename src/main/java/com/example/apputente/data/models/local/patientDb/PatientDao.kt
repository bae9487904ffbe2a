/*
 * Room DAO for the Patient table that adds three single-row lookups to the generic DAO: by
 * patientId, by rnu, and any first row.
 */
package com.example.apputente.data.models.local.patientDb

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB

@Dao
interface PatientDao : GenericDaoDB<Patient> {
    /**
     * Each lookup returns null when no row matches, and getPatientInfo takes whichever row SQLite
     * yields first because it has no ORDER BY.
     */
    @Query("SELECT * FROM Patient WHERE patientId = :patientId LIMIT 1")
    suspend fun getPatientByApiId(patientId: String): Patient?
    @Query("SELECT * FROM Patient WHERE rnu = :rnu")
    suspend fun getPatientByRnu(rnu: String): Patient?
    @Query("SELECT * FROM Patient LIMIT 1")
    suspend fun getPatientInfo(): Patient?
}
