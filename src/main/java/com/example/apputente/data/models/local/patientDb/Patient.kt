/*
 * Room entity holding one patient row, with a generated integer key separate from the string
 * patientId, and every descriptive field nullable.
 */
package com.example.apputente.data.models.local.patientDb

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * An id of 0 lets Room assign the key on insert, and both timestamps take the time the object is
 * built.
 */
@Entity(tableName = "Patient")
data class Patient(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val patientId: String?,
    val address: String?,
    val birthday: String?,
    val email: String?,
    val name: String?,
    val nationality: String?,
    val phoneNumber: String?,
    val rnu: String?,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt : LocalDateTime? = LocalDateTime.now()
)
