/*
 * Syncs a patient's program from the API into the local database, keyed by the API program id.
 * upsertProgramForPatient inserts a new row, or updates an existing one when its stored
 * last-update time differs from the remote one. Each write path ends by passing the DTO's
 * prescriptions to PrescriptionHelper with the local program id. Before that, an update marks the
 * program's linked prescriptions inactive and unlinks them.
 */
package com.example.apputente.common.helpers

import com.example.apputente.common.configuration.extensions.formatStringToDate
import com.example.apputente.common.configuration.extensions.formatStringToDateTime
import com.example.apputente.common.configuration.extensions.logError
import com.example.apputente.common.configuration.extensions.logInfo
import com.example.apputente.common.dataMapper.DataMapper
import com.example.apputente.common.databaseManager.DatabaseManager
import com.example.apputente.data.models.dto.daily.DailyPrescriptionDTO
import com.example.apputente.data.models.dto.educationalContents.EducationalPlanResponseDTO
import com.example.apputente.data.models.dto.programsInformation.ProgramResponseDTO
import com.example.apputente.data.models.local.business.ProgramModel
import com.example.apputente.data.models.local.programDb.Program
import java.time.LocalDateTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProgramHelper @Inject constructor(
    private val databaseManager: DatabaseManager,
    private val prescriptionHelper: PrescriptionHelper
) {

    /**
     * Returns the local program id. Callers must read -1 as failure, because any exception from
     * lookup, mapping or writes is caught here.
     */
    suspend fun upsertProgramForPatient(patientId: Int, programDTO: ProgramResponseDTO): Long {
        return try {
            val existingProgram = databaseManager.programRepository.getProgramByApiId(programDTO.programId)

            if (existingProgram != null) {
                logInfo("Updating existing program for patient $patientId")
                handleExistingProgram(existingProgram, programDTO)
            } else {
                logInfo("Inserting new program for patient $patientId")
                insertNewProgram(patientId, programDTO)
            }
        } catch (e: Exception) {
            logError("Error in upsertProgramForPatient: ${e.message}")
            -1L // Return -1 in case of error
        }
    }

    private suspend fun handleExistingProgram(existingProgram: Program, programDTO: ProgramResponseDTO): Long {

        // When the timestamps match to the second, nothing is written and the stored local id is
        // returned unchanged.
        return if (areDatesSimilar(existingProgram.programUpdatedAt, programDTO.lastUpdate)) {
            logInfo("Program dates are similar, not updating program nor prescriptions")
            existingProgram.programIdBd.toLong()
        } else {
            logInfo("Program dates are different, updating program and prescriptions")
            val programId =  updateProgramAndInvalidateOldPrescriptions(existingProgram, programDTO)
            // This runs after the invalidation inside the update call, so the prescriptions it
            // writes escape that invalidation pass.
            prescriptionHelper.upsertPrescriptions(ProgramModel.from(programDTO), existingProgram.programIdBd.toLong())
            programId
        }
    }

    private suspend fun insertNewProgram(patientId: Int, programDTO: ProgramResponseDTO): Long {
        val program = DataMapper.mapProgramDTO(programDTO, patientId)
        // The id returned by insert is the new local id. It links the prescriptions below and is
        // also this method's result.
        val programIdBd = databaseManager.programRepository.insert(program)

        prescriptionHelper.upsertPrescriptions(ProgramModel.from(programDTO), programIdBd)
        return programIdBd
    }

    private suspend fun updateProgramAndInvalidateOldPrescriptions(
        existingProgram: Program,
        programDTO: ProgramResponseDTO
    ): Long {
        logInfo("existingProgram.programIdBd" + existingProgram.programIdBd)
        // copy keeps programIdBd and any field not listed here. Status comes from the active flag,
        // and a null professional name is stored as an empty string.
        val updatedProgram = existingProgram.copy(
            programId = programDTO.programId,
            name = programDTO.name,
            status = if(programDTO.isPatientProgramActive)  "ACTIVE"  else  "INACTIVE",
            type = programDTO.code,
            healthCareProfessional = programDTO.professionalName.orEmpty(),
            startDate = formatStringToDate(programDTO.startDate),
            endDate = formatStringToDate(programDTO.endDate),
            programUpdatedAt = formatStringToDateTime(programDTO.lastUpdate)
        )
        databaseManager.programRepository.update(updatedProgram)
        programDTO.prescription.forEach { prescription ->
            prescriptionHelper.associatePrescriptionToProgramId(prescription, updatedProgram.programIdBd)
        }

        invalidateOldPrescriptions(updatedProgram.programIdBd)
        return updatedProgram.programIdBd.toLong()
    }

    private suspend fun invalidateOldPrescriptions(programId: Int) {
        logInfo("Invalidating old prescriptions for programId: $programId")
        val currentPrescriptions = databaseManager.programPrescriptionRepository.getListOfProgramWithPrescriptions(programId)

        // A null list means there is nothing to invalidate. A link whose prescription lookup
        // returns null is left in the table.
        currentPrescriptions?.forEach { programPrescription ->
            val prescription = databaseManager.prescriptionRepository.getPrescriptionsByIds(programPrescription.prescriptionIdBd)
            prescription?.let {
                // Each invalidated prescription is stamped with the current time, so later reads
                // can tell when it was deactivated.
                val updatedPrescription = it.copy(status = "INACTIVE", updatedAt = LocalDateTime.now())
                databaseManager.prescriptionRepository.update(updatedPrescription)
                // Remover da tabela ProgramPrescription
                databaseManager.programPrescriptionRepository.removeProgramPrescription(programId, updatedPrescription.prescriptionIdBd)
            }

        }
    }

    private fun areDatesSimilar(existingDate: LocalDateTime?, newDateStr: String): Boolean {
        // An unparseable remote date counts as different, which forces an update. A null stored
        // date never equals the parsed value.
        val newDate = formatStringToDateTime(newDateStr) ?: return false
        // Both sides drop nanoseconds. For example, 10:15:30.120 and 10:15:30.900 match, while
        // 10:15:30 and 10:15:31 do not.
        return existingDate?.withNano(0) == newDate.withNano(0) // Comparar até os segundos
    }

    /**
     * Pure delegation: all daily prescription handling happens in PrescriptionHelper.
     */
    suspend fun updatePrescription(dailyPrescriptionDTO: DailyPrescriptionDTO) {
        prescriptionHelper.updatePrescriptionByToday(dailyPrescriptionDTO)
    }

    suspend fun upsertEducationalPlanPrescription(educationalPlanResponseDTO: EducationalPlanResponseDTO) {
        prescriptionHelper.upsertEducationalPlanPrescriptionInfoModel(educationalPlanResponseDTO)
    }
}
