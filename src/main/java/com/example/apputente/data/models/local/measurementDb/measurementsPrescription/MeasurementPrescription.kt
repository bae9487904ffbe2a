package com.example.apputente.data.models.local.measurementDb.measurementsPrescription

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Database entity that will represent the measurements of a measurementGroup
 */
@Entity
data class MeasurementPrescription(

    @PrimaryKey(autoGenerate = true) val measurementId: Int = 0,
    val measurementGroupPrescriptionsId: Int,
    val type: String,
    val min: Double,
    val max : Double,
    val minPrescribed :Double,
    val maxPrescribed :Double,
    val unit : String,
    val decimalPlaces : Int,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime? = null
)
