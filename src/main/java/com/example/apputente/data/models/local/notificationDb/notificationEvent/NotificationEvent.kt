package com.example.apputente.data.models.local.notificationDb.notificationEvent

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "NotificationEvent")
data class NotificationEvent(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val notificationEventId: Int,
    val notificationId: Int,
    val nameHealthPrfessional: String,
    val type: String,
    val date: String,
    val hour: String
)
