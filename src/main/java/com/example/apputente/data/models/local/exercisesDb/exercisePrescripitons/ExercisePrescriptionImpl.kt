/*
 * Repository over ExercisePrescriptionDao that passes the generic inserts, updates and deletes
 * straight to the DAO. For table-wide reads, id lookups and clears, it builds the SQL from the
 * table name with the generic query helpers before running it. Its extra lookups by prescription
 * id, id list and exercise group return the DAO's lists unchanged.
 */
package com.example.apputente.data.models.local.exercisesDb.exercisePrescripitons

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class ExercisePrescriptionImpl(
    private val dao: ExercisePrescriptionDao
) : GenericRepository<ExercisePrescriptions> {

    override suspend fun upsert(entity: ExercisePrescriptions): Long = dao.upsert(entity)

    override suspend fun insert(entity: ExercisePrescriptions): Long = dao.insert(entity)

    /**
     * Each item is inserted by its own DAO call in list order, so an empty list writes nothing.
     */
    override suspend fun insertAll(entity: List<ExercisePrescriptions>) =
        entity.forEach { dao.insert(it) }

    override suspend fun update(entity: ExercisePrescriptions) = dao.update(entity)

    override suspend fun delete(entity: ExercisePrescriptions) = dao.delete(entity)

    override suspend fun getAllRecords(): List<ExercisePrescriptions> {
        val query = getAllQuery("ExercisePrescriptions")
        return dao.getAll(query)
    }

    /**
     * The id is passed as a string to the generic query. An unknown id returns null, not an
     * error.
     */
    override suspend fun getRecordById(id: String): ExercisePrescriptions? {
        val query = getByIdQuery("ExercisePrescriptions", id)
        return dao.getById(query)
    }

    override suspend fun deleteAll() {
        val query = deleteAllRecords("ExercisePrescriptions")
        dao.deleteAllRecords(query)
    }

    /**
     * Returns a list even for a single id, so a missing prescription gives an empty list rather
     * than null.
     */
    suspend fun getExercisePrescriptionsByPrescriptionId(prescriptionId: Int): List<ExercisePrescriptions> =
        dao.getExercisePrescriptionsByPrescriptionId(prescriptionId)

    /**
     * No query is built here, and the id list goes unchanged into the DAO's IN clause.
     */
    suspend fun getExercisePrescriptionsByPrescriptionIdsWithIn(prescriptionIds: List<Int>): List<ExercisePrescriptions> =
        dao.getExercisePrescriptionsByPrescriptionIdsWithIn(prescriptionIds)

    /**
     * A group with no prescriptions yields an empty list.
     */
    suspend fun getExercisePrescriptionsByExerciseGroupId(exerciseGroupId: Int): List<ExercisePrescriptions> =
        dao.getExercisePrescriptionsByExerciseGroupId(exerciseGroupId)

}
