package com.example.apputente.data.models.local.devicesDb.deviceProgram

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "DevicesProgram"
)
/**
 * Links one device to one program; Room assigns the id when it is 0.
 */
data class DevicesProgram(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val deviceId: Int,
    val programId: Int,
)
