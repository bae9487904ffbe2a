/*
 * Room entity for the ExercisePlanRecord table, holding a status string, an optional info record
 * id and two timestamps.
 */
package com.example.apputente.data.models.local.exercisesDb.exercisePlanRecord

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * An id of 0 lets Room generate the key on insert, and both timestamps default to the moment the
 * object is built.
 */
@Entity(tableName = "ExercisePlanRecord")
data class ExercisePlanRecord(
    @PrimaryKey(autoGenerate = true)
    val exercisePlanRecordId: Int = 0,
    @ColumnInfo(name = "info_record_id")
    val infoRecordId: Int? = null,

    @ColumnInfo(name = "status")
    val status: String,

    @ColumnInfo(name = "created_at")
    val createdAt: LocalDateTime = LocalDateTime.now(),

    @ColumnInfo(name = "updated_at")
    val updatedAt: LocalDateTime? = LocalDateTime.now(),
)
