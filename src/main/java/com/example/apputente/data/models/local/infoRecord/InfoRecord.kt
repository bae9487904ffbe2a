/*
 * Defines the Room table InfoRecord, which stores one row per tracked prescription item with its
 * type, links to other records and a sync status string.
 */
package com.example.apputente.data.models.local.infoRecord

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * An infoRecordId of 0 lets Room assign the key on insert, and createdAt and updatedAt default to
 * the moment the object is built, not when it is inserted.
 */
@Entity(tableName = "InfoRecord")
data class InfoRecord(
    @PrimaryKey(autoGenerate = true)
    val infoRecordId: Int = 0,
    val eventHubPrescriptionId: Long?,
    val prescriptionId: Int?,
    val prescriptionUUID: String?,
    val programId: Int?,
    val exercisePlanRecordId: Int? = null,
    val type: String?,
    val periodCode: String? = null,
    val status: String,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime? = LocalDateTime.now()
)
