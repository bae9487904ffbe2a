/*
 * Keeps the current patient's local records in step with server responses, through a singleton
 * holding one DatabaseManager and a ProgramHelper built on it. Program, daily-prescription and
 * educational-plan updates go to ProgramHelper inside a database transaction. Exceptions there are
 * logged, not rethrown, so callers cannot tell success from failure. Patient rows are found by RNU
 * for insert and update, and getPatientInfo also refreshes the cached patient field.
 */
package com.example.apputente.common.patientManager

import android.util.Log
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.dataMapper.DataMapper
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.common.helpers.PrescriptionHelper
import com.example.apputente.common.helpers.ProgramHelper
import com.example.apputente.data.models.dto.authentication.SMSCodeResponseDTO
import com.example.apputente.data.models.dto.daily.DailyPrescriptionDTO
import com.example.apputente.data.models.dto.educationalContents.EducationalPlanResponseDTO
import com.example.apputente.data.models.dto.profile.PatientDTO
import com.example.apputente.data.models.dto.programsInformation.ProgramResponseDTO
import com.example.apputente.data.models.local.patientDb.Patient
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking

object PatientManager {

    private val databaseManager: DatabaseManager = DatabaseManager.getInstance()
    private val programManager = ProgramHelper(
        databaseManager,
        PrescriptionHelper(databaseManager)
    )
    /**
     * Within this object only getPatientInfo sets this, so after updatePatient it can lag behind
     * the stored row.
     */
    var patient: Patient? = null

    /**
     * The property patient already yields a JVM getter named getPatient, so this function needs
     * another JVM name to avoid a signature clash.
     */
    @JvmName("cachedPatient")
    fun getPatient(): Patient? = patient

    /**
     * 1) CRIAR OU ATUALIZAR OS PROGRAMAS DO PACIENTE ATUAL.
     */
    fun createOrUpdatePatientAndProgramInfo(
        programsResponseDTO: List<ProgramResponseDTO>,
    ) {
        try {
            databaseManager.runInTransaction {
                // runBlocking lets suspend calls run inside the non-suspending transaction block,
                // blocking the calling thread until every program is upserted.
                runBlocking {
                    // The patient is read once for all programs; if the repository returns null,
                    // the cast in getPatientInfo throws and the catch below logs it.
                    val patientId = getPatientInfo().id

                    for (programDto in programsResponseDTO) {
                        programManager.upsertProgramForPatient(patientId, programDto)
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("DATABASE", "Error inserting patient and programs: ${e.message}", e)
        }
    }

    // 2) ATUALIZAR AS PRESCRIÇÕES
    suspend fun updatePrescriptionInfoByDaily(
        dailyPrescription: DailyPrescriptionDTO
    ) {
        try {
            databaseManager.runSuspendableTransaction {

                programManager.updatePrescription(dailyPrescription)
            }
        } catch (e: Exception) {
            Log.e("DATABASE", "Error updating prescriptions: ${e.message}", e)
        }

    }

    // ----- Paciente -----
    suspend fun insertPatient(
        smsCodeResponse: SMSCodeResponseDTO,
        rnu: String,
    ): Long {
        val exists = databaseManager.patientRepository.getPatientByRnu(rnu)
        // For a duplicate RNU this returns the existing id and ignores smsCodeResponse, so no
        // second row is created.
        if (exists != null) return exists.id.toLong()
        val patientData = DataMapper.mapPatient(smsCodeResponse);
        return databaseManager.patientRepository.insert(patientData)
    }

    suspend fun getPatientInfo(): Patient {
        val patientInfo = databaseManager.patientRepository.getPatientInfo()
        patient = patientInfo
        return patientInfo as Patient
    }

    suspend fun updatePatient(patientDTO: PatientDTO): Patient? {
        return try {
            // The lookup key is the DTO number as text, so a number 123 looks up "123".
            val rnu = patientDTO.number.toString()
            val existingPatient = databaseManager.patientRepository.getPatientByRnu(rnu)
                ?: return null

            // Null contact fields are stored as empty strings, which clears any earlier value.
            val updatedPatient = existingPatient.copy(
                address = patientDTO.addressStreet ?: "",
                email = patientDTO.email ?: "",
                phoneNumber = patientDTO.contactNumber ?: "",
                updatedAt = LocalDateTime.now()
            )

            databaseManager.patientRepository.update(updatedPatient)
            // This returns the record as it is after the update.
            updatedPatient
        } catch (e: Exception) {
            logError("updatePatient - Exception: ${e.message}")
            // Null means either that no patient has that RNU or that the lookup or update failed.
            null
        }
    }

    suspend fun upsertEducationalPlanPrescriptionInfo(
        educationalPlanResponseDTO: EducationalPlanResponseDTO
    ) {
        try { // envolve só a transação
            databaseManager.runSuspendableTransaction {
                programManager.upsertEducationalPlanPrescription(educationalPlanResponseDTO)
            }
        } catch (e: Exception) {
            Log.e("DATABASE EDUCATIONAL PLAN", "Error updating prescriptions: ${e.message}", e)
        }
    }

}
