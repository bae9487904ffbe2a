/*
 * Repository over ExercisePlanRecordDao that hands the generic writes straight to the DAO. For
 * table-wide reads, id lookups and clears, it first builds the SQL from the table name with the
 * generic query helpers and then runs it through the DAO. The plan-specific methods call the DAO's
 * own queries directly, with no further logic.
 */
package com.example.apputente.data.models.local.exercisesDb.exercisePlanRecord

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class ExercisePlanRecordImpl(
    private val dao: ExercisePlanRecordDao
) : GenericRepository<ExercisePlanRecord> {

    override suspend fun upsert(entity: ExercisePlanRecord): Long = dao.upsert(entity)

    override suspend fun insert(entity: ExercisePlanRecord): Long = dao.insert(entity)

    /**
     * Each item gets its own DAO insert call in list order, and an empty list writes nothing.
     */
    override suspend fun insertAll(entity: List<ExercisePlanRecord>) =
        entity.forEach { dao.insert(it) }

    override suspend fun update(entity: ExercisePlanRecord) = dao.update(entity)

    override suspend fun delete(entity: ExercisePlanRecord) = dao.delete(entity)

    override suspend fun getAllRecords(): List<ExercisePlanRecord> {
        val query = getAllQuery("ExercisePlanRecord")
        return dao.getAll(query)
    }

    /**
     * The id goes into the generic query as a string. No match gives null.
     */
    override suspend fun getRecordById(id: String): ExercisePlanRecord? {
        val query = getByIdQuery("ExercisePlanRecord", id)
        return dao.getById(query)
    }

    override suspend fun deleteAll() {
        val query = deleteAllRecords("ExercisePlanRecord")
        dao.deleteAllRecords(query)
    }

    /**
     * The argument order is the reverse of the DAO method: status comes first here and the id
     * second.
     */
    suspend fun updateExercisePlanStatus(status: String, exercisePlanRecordId: Int) {
        return dao.updateProgramStatus(exercisePlanRecordId, status)
    }

    suspend fun deleteExercisePlanById(exercisePlanId: Int) {
        return dao.deleteExercisePlanById(exercisePlanId)
    }

    /**
     * Removes every row whose status is not equal to the given one, so only rows with exactly that
     * status remain.
     */
    suspend fun deleteExercisePlanByDifferentStatus(status: String) {
        dao.deleteExercisePlanByDifferentStatus(status)
    }



}
