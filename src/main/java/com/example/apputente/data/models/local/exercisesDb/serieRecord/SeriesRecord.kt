/*
 * Room entity for one series row, tied to an exercise record by id, with nullable text fields.
 */
package com.example.apputente.data.models.local.exercisesDb.serieRecord

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity
data class SeriesRecord(
	@PrimaryKey(autoGenerate = true)
	val seriesRecordId: Int = 0,
	val exerciseRecordId: Int,
	val attempts: String? = null,
	val value: String? = null,
	val createdAt: LocalDateTime = LocalDateTime.now(),
	val updatedAt: LocalDateTime? = null,
)
