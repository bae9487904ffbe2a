package com.example.apputente.data.models.local.measurementDb.measurementRecord

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Data class for measurement entity
 *
 */
@Entity(tableName= "measurementRecord")
data class MeasurementRecord(
    @PrimaryKey(autoGenerate = true)
    val measurementId : Int = 0,
    @ColumnInfo(name = "measurementGroupRecordId")
    val measurementGroupRecordId : Int,
    @ColumnInfo(name = "measurementValue")
    val value : String,
    @ColumnInfo(name = "unit")
    val unit : String,
    @ColumnInfo(name = "measurementType")
    val type : String,
    @ColumnInfo(name = "measurementName")
    val name : String,
    @ColumnInfo(name = "minValue")
    val minValue : String?,
    @ColumnInfo(name = "maxValue")
    val maxValue : String?,
    @ColumnInfo(name = "measurementCreatedAt")
    var createdAt : LocalDateTime = LocalDateTime.now(),
    @ColumnInfo(name = "measurementUpdatedAt")
    val updatedAt : LocalDateTime? = null,
)
