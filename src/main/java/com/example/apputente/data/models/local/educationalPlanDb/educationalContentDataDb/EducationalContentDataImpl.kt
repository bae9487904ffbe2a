/*
 * Exposes EducationalContentData storage as a GenericRepository by forwarding each call to the
 * DAO. The generic reads and deleteAll pass the table name to query-builder helpers, while the
 * typed lookups map one-to-one onto DAO queries. searchEducationalContent is the only method that
 * changes its input before querying.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb

import com.example.apputente.data.generic.GenericRepository
import com.example.apputente.data.generic.deleteAllRecords
import com.example.apputente.data.generic.getAllQuery
import com.example.apputente.data.generic.getByIdQuery
import com.example.apputente.data.models.local.educationalPlanDb.EducationalContentThemeProjection

class EducationalContentDataImpl(private val dao: EducationalContentDataDao) : GenericRepository<EducationalContentData> {
	override suspend fun insert(entity: EducationalContentData): Long {
		return dao.insert(entity)
	}

	override suspend fun upsert(entity: EducationalContentData): Long {
		return dao.upsert(entity)
	}

	/**
	 * Inserts the elements one at a time through separate dao.insert calls and drops each returned
	 * row id. An empty list makes no call.
	 */
	override suspend fun insertAll(entity: List<EducationalContentData>) {
		entity.forEach { dao.insert(it) }
	}

	override suspend fun update(entity: EducationalContentData) {
		dao.update(entity)
	}

	override suspend fun delete(entity: EducationalContentData) {
		dao.delete(entity)
	}

	override suspend fun getAllRecords(): List<EducationalContentData> {
		return dao.getAll(getAllQuery("EducationalContentData"))
	}

	override suspend fun getRecordById(id: String): EducationalContentData? {
		return dao.getById(getByIdQuery("EducationalContentData", id))
	}

	override suspend fun deleteAll() {
		dao.deleteAllRecords(deleteAllRecords("EducationalContentData"))
	}

	suspend fun getEducationalContentDataByWebId(webId: String): EducationalContentData? {
		return dao.getEducationalContentDataByWebId(webId)
	}

	/**
	 * The list overload returns rows for whichever of the given web ids exist, so the result can
	 * be shorter than the input.
	 */
	suspend fun getEducationalContentDataByWebId(webIds: List<String>): List<EducationalContentData> {
		return dao.getEducationalContentDataByWebId(webIds)
	}

	suspend fun getEducationalContentDataByTheme(theme: String): List<EducationalContentData> {
		return dao.getEducationalContentDataByTheme(theme)
	}

	suspend fun selectAllContentThemes(): List<EducationalContentThemeProjection> {
		return dao.selectAllContentThemes()
	}

	suspend fun searchEducationalContent(query: String): List<EducationalContentData> {
		// Wraps the text for a contains match, so "sleep" becomes "%sleep%". An empty query
		// becomes "%%", which matches every row.
		val searchQuery = "%$query%"
		return dao.searchEducationalContent(searchQuery)
	}
}
