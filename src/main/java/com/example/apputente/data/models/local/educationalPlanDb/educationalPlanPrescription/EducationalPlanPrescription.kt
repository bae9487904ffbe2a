package com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * The table name comes from the class name, which the DAO queries depend on.
 */
@Entity
data class EducationalPlanPrescription(
    @PrimaryKey(autoGenerate = true)
    val educationalPlanPrescriptionId: Int = 0,
    val educationalPlanDtoId: String,
    val prescriptionId: Int,
    val name: String,
    val useOrder: Boolean,
    val dailyMaxViews: Int,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime? = LocalDateTime.now(),
)
