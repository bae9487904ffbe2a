package com.example.apputente.data.models.local.measurementDb.measurementGroupRecord

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Entity class representing a group record.
 *
 * The group is linked to an InfoRecord through infoRecordId, so the InfoRecord has to be inserted first.
 */
@Entity(tableName = "measurementGroupRecord")
data class MeasurementGroupRecord(
    @PrimaryKey(autoGenerate = true)
    val measurementGroupRecordId : Int = 0,
    @ColumnInfo(name="infoRecordId")
    val infoRecordId: Int,
    @ColumnInfo(name = "deviceId")
    val deviceId: Int? = null,
    @ColumnInfo(name = "type")
    val type: String,
    @ColumnInfo(name = "createdAt")
    val createdAt: LocalDateTime = LocalDateTime.now(),
    @ColumnInfo(name = "updatedAt")
    val updatedAt: LocalDateTime? = LocalDateTime.now()
)
