/*
 * Repository over the link-table DAO. Each operation forwards to the DAO, and the bulk reads and
 * deletes pass the table name to shared query builders, whose raw queries the DAO runs.
 */
package com.example.apputente.data.models.local.exercisesDb.exerciseGroup

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class ExerciseGroupPrescriptionImpl(
    private val dao: ExerciseGroupPrescriptionDao
): GenericRepository<ExerciseGroupPrescription> {

    override suspend fun upsert(entity: ExerciseGroupPrescription): Long = dao.upsert(entity)

    override suspend fun insert(entity: ExerciseGroupPrescription): Long = dao.insert(entity)

    override suspend fun update(entity: ExerciseGroupPrescription) = dao.update(entity)

    override suspend fun delete(entity: ExerciseGroupPrescription) = dao.delete(entity)

    /**
     * Inserts rows one call at a time, in list order. An empty list does nothing.
     */
    override suspend fun insertAll(entity: List<ExerciseGroupPrescription>){
        for (item in entity){
            dao.insert(item)
        }
    }

    override suspend fun getAllRecords() = dao.getAll(getAllQuery("ExerciseGroupPrescription"))

    /**
     * The string id and the table name go to getByIdQuery, and the DAO runs the query it returns.
     */
    override suspend fun getRecordById(id: String) = dao.getById(getByIdQuery("ExerciseGroupPrescription", id))

    /**
     * The inner deleteAllRecords is the imported query builder. The outer one is the DAO method
     * with the same name.
     */
    override suspend fun deleteAll() { dao.deleteAllRecords(deleteAllRecords("ExerciseGroupPrescription")) }

    /**
     * Delegates to the DAO's three-table join for the given prescription id.
     */
    suspend fun getExerciseGroupPrescriptionByPrescriptionId(prescriptionId: Int): List<ExerciseGroupPrescription>{
        return dao.getExerciseGroupPrescriptionByPrescriptionId(prescriptionId)
    }

}
