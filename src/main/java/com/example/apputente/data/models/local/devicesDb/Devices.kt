/*
 * Room entity for the Devices table, one row per device, with snake_case names for the flag and
 * timestamp columns.
 */
package com.example.apputente.data.models.local.devicesDb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * An id of 0 lets Room assign the key on insert; createdAt and updatedAt default to construction
 * time, pairedAt to null and isSent to false.
 */
@Entity(tableName = "Devices")
data class Devices(
	@PrimaryKey(autoGenerate = true) val id: Int = 0,
	val name: String,
	val type: String,
	val firmware: String? = null,
	val address: String,
	val status: String,
	@ColumnInfo(name = "is_sent") val isSent: Boolean? = false,
	@ColumnInfo(name = "created_at") val createdAt: LocalDateTime? = LocalDateTime.now(),
	@ColumnInfo(name = "paired_at") val pairedAt: LocalDateTime? = null,
	@ColumnInfo(name = "updated_at") val updatedAt: LocalDateTime? = LocalDateTime.now()
)
