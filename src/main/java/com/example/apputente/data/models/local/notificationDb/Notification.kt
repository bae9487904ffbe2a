/*
 * Room entity for the Notification table, where each row stores one patient notification with its
 * read flag and timestamps.
 */
package com.example.apputente.data.models.local.notificationDb

import androidx.room.Entity
import androidx.room.PrimaryKey

import java.time.LocalDateTime

/**
 * Room assigns id on insert when it is left 0, and createdAt and updatedAt default to the object's
 * construction time, not its insertion time.
 */
@Entity(tableName = "Notification")
data class Notification (
    @PrimaryKey(autoGenerate = true) val id : Int = 0,
    val notificationId:Int,
    val patientId: Int,
    val title:String,
    val subTitle:String,
    val isRead:Boolean,
    val type:String,
    val description: String,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime? = LocalDateTime.now(),
    val deletedAt: LocalDateTime? = null
)
