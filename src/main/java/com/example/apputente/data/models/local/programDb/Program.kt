package com.example.apputente.data.models.local.programDb

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * programIdBd is the local key that Room generates when left at 0. programId is a separate string
 * id. The timestamps default to when the object is built, not to when it is inserted.
 */
@Entity(tableName = "Program")
data class Program(
    @PrimaryKey(autoGenerate = true)
    val programIdBd: Int = 0,
    val programId: String,
    val patientId: Int,
    val name: String,
    val status: String,
    val type: String,
    val healthCareProfessional: String,
    val healthUnit: String,
    val startDate: LocalDate?,
    val endDate: LocalDate?,
    val programUpdatedAt: LocalDateTime? = LocalDateTime.now(),
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime? = LocalDateTime.now(),
)
