/*
 * Serves as the GenericRepository for Program by passing most calls straight through to
 * ProgramDao. For the generic read and delete methods, it builds raw queries from the table name.
 * getAllProgramsWithPrescriptions adds filtering: it loads every program with its prescriptions,
 * then trims each program's list to the prescriptions that should appear today.
 */
package com.example.apputente.data.models.local.programDb

import com.example.apputente.common.configuration.extensions.todayDayOfWeekInt
import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery
import com.example.apputente.data.models.local.prescriptionDb.ProgramWithPrescriptions
import java.util.Date

class ProgramDbRepositoryImpl(private val dao: ProgramDao) : GenericRepository<Program> {

    override suspend fun upsert(entity: Program): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: Program): Long {
        return dao.insert(entity)
    }

    override suspend fun insertAll(entity: List<Program>) {
        // Each program is inserted with its own DAO call, and the generated ids are discarded.
        entity.forEach { dao.insert(it) }
    }

    override suspend fun update(entity: Program) {
        dao.update(entity)
    }

    suspend fun updateProgramStatus(programDbId: Int, status: String) {
        dao.updateProgramStatus(programDbId, status)
    }

    override suspend fun getAllRecords(): List<Program> {
        // Generic reads go through the raw-query DAO methods, with the SQL built from the table
        // name by shared helpers.
        return dao.getAll(query = getAllQuery("Program"))
    }

    override suspend fun getRecordById(id: String): Program? {
        return dao.getById(query = getByIdQuery("Program", id))
    }

    override suspend fun deleteAll() {
        dao.deleteAllRecords(query = deleteAllRecords("Program"))
    }

    override suspend fun delete(entity: Program) {
        dao.delete(entity)
    }

    suspend fun getProgramsForPatient(patientId: Long): List<Program> {
        return dao.getProgramsForPatient(patientId)
    }

    suspend fun getProgramByApiId(programId: String): Program? {
        return dao.getProgramsByApiId(programId)
    }

    suspend fun getProgramIdByBd(prescriptionIdBd: Int): Int? {
        return dao.getProgramIdByBd(prescriptionIdBd)
    }

    suspend fun getProgramById(programId: Int): Program? {
        return dao.getByProgramId(programId)
    }

    suspend fun getLastProgramId(): Int? {
        return dao.getLastProgramId()
    }

    suspend fun getActivePrograms(): List<Program> {
        return dao.getActivePrograms()
    }

    suspend fun getAllProgramsWithPrescriptions(): List<ProgramWithPrescriptions> {
        // Today's weekday is computed once, so every schedule is compared against the same value.
        val today = todayDayOfWeekInt(Date())

        val allPrograms = dao.getAllProgramsWithPrescriptions()

        // Keep only active, ungrouped prescriptions that are scheduled for today (educational plans need any schedule)
        return allPrograms.map { program ->
            program.copy(
                prescriptions = program.prescriptions.filter { p ->
                    val prescription = p.prescription
                    val schedules = p.schedules

                    // dayOfWeek is stored as text, so today is converted with toString before the
                    // comparison. If today is 3, a prescription that is not an educational plan
                    // stays only when one of its schedules has dayOfWeek "3". Programs themselves
                    // are never dropped, even when none of their prescriptions pass and the list
                    // ends up empty.
                    prescription.status == "ACTIVE" &&
                            prescription.exerciseGroupId == null &&
                            schedules.isNotEmpty() &&
                            (prescription.type == "EDUCATIONAL_PLAN" ||
                                    schedules.any { it.dayOfWeek == today.toString() })
                }
            )
        }
    }
}
