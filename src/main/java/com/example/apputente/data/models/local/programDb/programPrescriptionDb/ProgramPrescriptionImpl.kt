/*
 * Adapts ProgramPrescriptionDao to the GenericRepository interface so callers can manage
 * program–prescription links like other entities. Each method forwards to the DAO, apart from the
 * id parsing in getRecordById and the loop in insertAll. Relation lookups and pair removal are
 * added beyond the generic contract.
 */
package com.example.apputente.data.models.local.programDb.programPrescriptionDb

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.getAllQuery

 class ProgramPrescriptionImpl(private val dao: ProgramPrescriptionDao) :GenericRepository<ProgramPrescription> {

    override suspend fun upsert(entity: ProgramPrescription): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: ProgramPrescription): Long {
        return dao.insert(entity)
    }

    /**
     * Inserts one row per element in list order, each as a separate DAO call. A failure partway
     * leaves the earlier rows stored, and ignored conflicts are not reported.
     */
    override suspend fun insertAll(entity: List<ProgramPrescription>) {
        entity.forEach {
            dao.insert(it)
        }
    }

    override suspend fun update(entity: ProgramPrescription) {
        dao.update(entity)
    }

    override suspend fun delete(entity: ProgramPrescription) {
        dao.delete(entity)
    }

    override suspend fun getAllRecords() = dao.getAll(getAllQuery("DevicesProgram"))

    /**
     * The generic interface passes ids as strings. A non-numeric id such as "abc" yields null
     * without querying, while "12" looks up row 12.
     */
    override suspend fun getRecordById(id: String): ProgramPrescription? {
        return id.toIntOrNull()?.let { dao.getRecordById(it) }
    }

    override suspend fun deleteAll() {
        dao.deleteAll()
    }

    suspend fun getProgramWithPrescriptions(programId: Int): ProgramWithPrescriptions?{
        return dao.getProgramWithPrescriptions(programId)
    }
    /**
     * Returns the raw link rows for a program rather than the Prescription entities; the list is
     * empty when the program has none.
     */
    suspend fun getListOfProgramWithPrescriptions(programId: Int): List<ProgramPrescription>{
        return dao.getListOfProgramWithPrescriptions(programId)
    }
    suspend fun getPrescriptionWithPrograms(prescriptionId: Int): PrescriptionWithPrograms{
        return dao.getPrescriptionWithPrograms(prescriptionId)
    }

    suspend fun removeProgramPrescription(programId: Int, prescriptionId: Int){
        return dao.removeProgramPrescription(programId, prescriptionId)
    }

}
