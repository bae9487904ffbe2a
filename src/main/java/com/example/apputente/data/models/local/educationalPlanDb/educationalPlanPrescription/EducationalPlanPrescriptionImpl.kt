/*
 * Repository over EducationalPlanPrescriptionDao that implements GenericRepository and holds no
 * state of its own, so each method forwards straight to one DAO call. The generic read and
 * delete-all methods pass the DAO whatever the generic helpers build for the
 * EducationalPlanPrescription name. Three extra lookups reach DAO methods by prescription id, by
 * educational plan id, or by the row's own Int id.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery
import com.example.apputente.data.models.local.history.EducationalPlanRecordModel

class EducationalPlanPrescriptionImpl(
    private val dao : EducationalPlanPrescriptionDao
): GenericRepository<EducationalPlanPrescription> {
    override suspend fun upsert(entity: EducationalPlanPrescription): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: EducationalPlanPrescription): Long {
        return dao.insert(entity)
    }

    /**
     * Rows go in one at a time through insert with no enclosing transaction in this method, so a
     * failure partway keeps the rows already written, and the generated row ids are dropped.
     */
    override suspend fun insertAll(entity: List<EducationalPlanPrescription>) {
        for(elem in entity) {
            dao.insert(elem)
        }
    }

    override suspend fun update(entity: EducationalPlanPrescription) {
        dao.update(entity)
    }

    override suspend fun delete(entity: EducationalPlanPrescription) {
        dao.delete(entity)
    }

    override suspend fun getAllRecords(): List<EducationalPlanPrescription> {
        return dao.getAll(getAllQuery("EducationalPlanPrescription"))
    }

    override suspend fun getRecordById(id: String): EducationalPlanPrescription? {
        return dao.getById(getByIdQuery("EducationalPlanPrescription",id))
    }

    override suspend fun deleteAll() {
        dao.deleteAllRecords(deleteAllRecords("EducationalPlanPrescription"))
    }

    suspend fun getEducationalPlanPrescriptionByPrescriptionId(prescriptionId: String): EducationalPlanPrescription? {
        return dao.getEducationalPlanPrescriptionByPrescriptionId(prescriptionId)
    }

    /**
     * Unlike the other lookups, this one returns an EducationalPlanRecordModel from the history
     * package rather than a prescription, keyed by a String plan id.
     */
    suspend fun getEducationalPlanRecordModel(educationalPlanDtoId: String): EducationalPlanRecordModel? {
        return dao.getEducationalPlanRecordModel(educationalPlanDtoId)
    }

    suspend fun getEducationalPlanPrescriptionByEducationalPlanPrescriptionId(educationalPlanPrescriptionId: Int): EducationalPlanPrescription? {
        return dao.getEducationalPlanPrescriptionByEducationalPlanPrescriptionId(educationalPlanPrescriptionId)
    }
}
