/*
 * Repository for ExerciseRecord rows that hands each call to ExerciseRecordDao. Reads and the bulk
 * delete build raw queries from the table name through the generic query helpers, and the other
 * methods call the matching DAO method directly.
 */
package com.example.apputente.data.models.local.exercisesDb.exerciseRecord

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class ExerciseRecordImpl (
    private val dao : ExerciseRecordDao
) : GenericRepository<ExerciseRecord> {
    override suspend fun upsert(entity: ExerciseRecord): Long {
        return dao.upsert(entity)
    }

    override suspend fun insert(entity: ExerciseRecord): Long {
        return dao.insert(entity)
    }

    /**
     * Each entity goes through its own dao.insert call, and the row ids it returns are dropped.
     */
    override suspend fun insertAll(entity: List<ExerciseRecord>) {
        entity.forEach {
            dao.insert(it)
        }
    }

    override suspend fun update(entity: ExerciseRecord)
    {
        dao.update(entity)
    }

    override suspend fun delete(entity: ExerciseRecord)
    {
        dao.delete(entity)
    }

    override suspend fun getAllRecords(): List<ExerciseRecord> {
        // The table name given to the query helpers must match the @Entity tableName, or the query
        // targets another table.
        return dao.getAll(query = getAllQuery("ExerciseRecord"));
    }

    /**
     * The id is passed as a String to the query builder, not as the Int key.
     */
    override suspend fun getRecordById(id : String): ExerciseRecord? {
        return dao.getById(query = getByIdQuery("ExerciseRecord", id))
    }

    override suspend fun deleteAll()
    {
        // The top-level deleteAllRecords helper builds the query, and the DAO method of the same
        // name runs it.
        dao.deleteAllRecords(query = deleteAllRecords("ExerciseRecord"))
    }
}
