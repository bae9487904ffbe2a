/*
 * Adds lookups to the generic DAO for the EducationalContentData table: by web id, by theme, by
 * distinct theme, and by free text.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb

import androidx.room.Dao
import androidx.room.Query
import com.example.apputente.data.generic.GenericDaoDB
import com.example.apputente.data.models.local.educationalPlanDb.EducationalContentThemeProjection

@Dao
interface EducationalContentDataDao : GenericDaoDB<EducationalContentData> {
	/**
	 * Returns null when no row has this web id. If web ids repeat, only one matching row comes
	 * back.
	 */
	@Query("SELECT * FROM EducationalContentData WHERE web_id = :webId")
	suspend fun getEducationalContentDataByWebId(webId: String) : EducationalContentData?

	@Query("SELECT * FROM EducationalContentData WHERE web_id IN (:webIds)")
	suspend fun getEducationalContentDataByWebId(webIds: List<String>) : List<EducationalContentData>

	@Query("SELECT * FROM EducationalContentData WHERE theme_id = :theme")
	suspend fun getEducationalContentDataByTheme(theme: String): List<EducationalContentData>

	/**
	 * Yields one row per distinct theme_id in ascending order, and SQLite takes themeAssetUrl from
	 * one row of each group. The aliases must match the projection's property names.
	 */
	@Query("SELECT theme_asset_url AS themeAssetUrl, theme_id AS theme FROM EducationalContentData GROUP BY theme_id ORDER BY theme_id")
	suspend fun selectAllContentThemes(): List<EducationalContentThemeProjection>

	/**
	 * The caller supplies any wildcards, and the same pattern is tested against all three text
	 * columns.
	 */
	@Query("SELECT * FROM EducationalContentData WHERE title LIKE :query OR description LIKE :query OR goal_text LIKE :query")
	suspend fun searchEducationalContent(query: String): List<EducationalContentData>
}
