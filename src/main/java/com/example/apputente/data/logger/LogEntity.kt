/*
 * Room entity for one log entry in the logs table, holding device details, the message, type,
 * level and a text timestamp.
 */
package com.example.apputente.data.logger

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.example.apputente.common.configuration.enums.LogLevel
import com.example.apputente.common.configuration.enums.LogType

import java.util.UUID

@Entity(tableName = "logs")
data class LogEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val user: UUID?,
    val operatingSystem: String,
    val operatingSystemVersion: String,
    val device: String,
    val message: String,
    val type: LogType,
    val level: LogLevel,
    val timestamp: String
)
