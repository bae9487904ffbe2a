/*
 * Room entity for the history table, storing a type, a description, an optional measurement group
 * and a text date.
 */
package com.example.apputente.data.models.local.history

import androidx.room.Entity
import com.example.apputente.data.generic.BaseEntity

@Entity(tableName = "history")
data class HistoryRecord(
    val type: String,
    val description: String,
    val groupMeasurement: HistoryGroupMeasurement?,
    val date: String
): BaseEntity()
