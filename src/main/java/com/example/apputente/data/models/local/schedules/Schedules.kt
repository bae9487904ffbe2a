/*
 * Room entity for a prescription's weekday schedules, linked to Prescription by prescription_id;
 * dates other than the audit timestamps are stored as text.
 */
package com.example.apputente.data.models.local.schedules

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import java.time.LocalDateTime

/**
 * Rows can only be written when prescription_id matches an existing Prescription; no onDelete is
 * set, so Room's default action applies.
 */
@Entity(tableName = "Schedules",
    foreignKeys = [
    ForeignKey(
        entity = Prescription::class,
        parentColumns = ["prescription_id"],
        childColumns = ["prescription_id"]    )])
/**
 * A schedulesId of 0 lets Room generate the key on insert; the timestamps default to when the
 * object is built, not when it is stored.
 */
data class Schedules(@PrimaryKey(autoGenerate = true)
                     @ColumnInfo(name = "schedule_id") val schedulesId: Int = 0,
                     @ColumnInfo(name = "prescription_id")val prescriptionId: Int,
                     @ColumnInfo(name = "day_of_week")val dayOfWeek: String,
                     @ColumnInfo(name = "status")val status: String,
                     @ColumnInfo(name = "start_allowed_date")val startAllowedDate: String?,
                     @ColumnInfo(name = "end_allowed_date")val endAllowedDate: String?,
                     @ColumnInfo(name = "start_date")val startDate: String,
                     @ColumnInfo(name = "end_date")val endDate: String?,
                     @ColumnInfo(name = "periods_to_monitor")val periodsToMonitor: String?,
                     @ColumnInfo(name = "created_at") val createdAt: LocalDateTime = LocalDateTime.now(),
                     @ColumnInfo(name = "updated_at") val updatedAt: LocalDateTime? = LocalDateTime.now()
                     )
