/*
 * Repository that forwards each SeriesRecord operation to the DAO, building raw queries for reads
 * and bulk delete from the table name through the generic query helpers.
 */
package com.example.apputente.data.models.local.exercisesDb.serieRecord

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery

class SeriesRecordImpl(
	private val dao: SeriesRecordDao
) : GenericRepository<SeriesRecord> {
	override suspend fun upsert(entity: SeriesRecord): Long {
		return dao.upsert(entity)
	}

	override suspend fun insert(entity: SeriesRecord): Long {
		return dao.insert(entity)
	}

	/**
	 * Calls insert once per element in list order; an empty list makes no DAO call.
	 */
	override suspend fun insertAll(entity: List<SeriesRecord>) {
		entity.forEach { dao.insert(it) }
	}

	override suspend fun update(entity: SeriesRecord) {
		dao.update(entity)
	}

	override suspend fun delete(entity: SeriesRecord) {
		dao.delete(entity)
	}

	/**
	 * The name passed must match the entity's default Room table name, which is its class name
	 * SeriesRecord.
	 */
	override suspend fun getAllRecords(): List<SeriesRecord> =
		dao.getAll(getAllQuery("SeriesRecord"))

	override suspend fun getRecordById(id: String): SeriesRecord? =
		dao.getById(getByIdQuery("SeriesRecord", id))

	override suspend fun deleteAll() {
		dao.deleteAllRecords(deleteAllRecords("SeriesRecord"))
	}
}
