/*
 * Implements GenericRepository for Devices by handing each call to DevicesDao. The generic reads
 * and deleteAll pass raw queries built from the "Devices" table name. The device-specific lookups
 * and the status update use the DAO's typed queries.
 */
package com.example.apputente.data.models.local.devicesDb

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery
import java.time.LocalDateTime

class DevicesImpl(private val dao: DevicesDao) : GenericRepository<Devices> {
	override suspend fun upsert(entity: Devices): Long {
		return dao.upsert(entity)
	}

	override suspend fun insert(entity: Devices): Long {
		return dao.insert(entity)
	}

	override suspend fun insertAll(entity: List<Devices>) {
		// Inserts one row per DAO call, with no enclosing transaction, so a failure partway
		// through leaves the earlier rows stored.
		for (device in entity) {
			dao.insert(device)
		}
	}

	override suspend fun update(entity: Devices) {
		dao.update(entity)
	}

	override suspend fun delete(entity: Devices) {
		dao.delete(entity)
	}

	override suspend fun getAllRecords(): List<Devices> {
		return dao.getAll(getAllQuery("Devices"))
	}

	override suspend fun getRecordById(id: String): Devices? {
		return dao.getById(getByIdQuery("Devices", id))
	}

	override suspend fun deleteAll() {
		dao.deleteAllRecords(deleteAllRecords("Devices"))
	}

	/**
	 * With the default null type, the query matches no row, so the result is null.
	 */
	suspend fun getDeviceByType(type: String? = null): Devices? {
		return dao.getDeviceByType(type)
	}

	suspend fun getDeviceById(id: Int): Devices? {
		return dao.getDeviceById(id)
	}

	suspend fun updateDeviceStatus(
		type: String,
		pairedAt: LocalDateTime? = null,
		isSent: Boolean? = null
	) {
		return dao.updateDeviceStatus(type, pairedAt, isSent)
	}
}
