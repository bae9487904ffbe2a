package com.example.apputente.data.models.local.educationalPlanDb.educationalContentDataDb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Both timestamps default to the moment the object is built, not the moment it is written, and
 * only updatedAt may be null.
 */
@Entity(tableName = "EducationalContentData")
data class EducationalContentData(
	@PrimaryKey(autoGenerate = true)
	@ColumnInfo(name = "educational_content_data_id")
	var educationalContentDataId: Int = 0,
	@ColumnInfo(name = "web_id")
	val webId: String,
	@ColumnInfo(name = "active")
	val active: Boolean,
	@ColumnInfo(name = "title")
	val title: String,
	@ColumnInfo(name = "description")
	val description: String,
	@ColumnInfo(name = "goal_text")
	val goalText: String,
	@ColumnInfo(name = "asset_url")
	val assetUrl: String,
	@ColumnInfo(name = "theme_id")
	val theme: String,
	@ColumnInfo(name = "theme_asset_url")
	val themeAssetUrl: String,
	@ColumnInfo(name = "created_at")
	val createdAt: LocalDateTime = LocalDateTime.now(),
	@ColumnInfo(name = "updated_at")
	val updatedAt: LocalDateTime? = LocalDateTime.now()
)
