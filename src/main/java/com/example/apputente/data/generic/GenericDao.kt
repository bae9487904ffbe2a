package com.example.apputente.data.generic

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.RawQuery
import androidx.room.Update
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * This interface provides generic data access object methods for entities.
 *
 * @param <T> The type of the entity being accessed.
 */
@Dao
interface GenericDao<T : BaseEntity?> {
    /**
     * Inserts the given entity into the database.
     *
     * @param entity The entity to be inserted.
     */
    @Insert
    suspend fun insert(entity: T?)
    /**
     * Retrieves the entity selected by the given query from the database.
     *
     * @param query The query selecting the entity.
     * @return The entity selected by the query.
     */
    @RawQuery
    suspend fun getById(query: SupportSQLiteQuery?): T
    /**
     * Retrieves all entities selected by the given query from the database.
     *
     * @param query The query selecting the entities.
     * @return A list of entities.
     */
    @RawQuery
    suspend fun getAll(query: SupportSQLiteQuery?): List<T?>
    /**
     * Updates the given entity in the database.
     *
     * @param entity The entity to be updated.
     */
    @Update
    suspend fun update(entity: T?)
    /**
     * Deletes the given entity from the database.
     *
     * @param entity The entity to be deleted.
     */
    @Delete
    suspend fun delete(entity: T?)
}
