/*
 * Defines the Room table of educational content rows, each tied to one educational plan
 * prescription through its educationalPlanPrescriptionId column.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalContentDb

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.example.apputente.data.models.local.educationalPlanDb.educationalPlanPrescription.EducationalPlanPrescription
import java.time.LocalDateTime

/**
 * Because both actions cascade, removing a prescription removes its content rows, and changing its
 * key rewrites their educationalPlanPrescriptionId.
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = EducationalPlanPrescription::class,
            parentColumns = ["educationalPlanPrescriptionId"],
            childColumns = ["educationalPlanPrescriptionId"],
            onDelete = ForeignKey.CASCADE, // Delete EducationalContent if linked EducationalPlanPrescription is deleted
            onUpdate = ForeignKey.CASCADE  // Update EducationalContent if linked EducationalPlanPrescription is updated
        )
    ],
    tableName = "EducationalContent"
)
/**
 * Leaving educationalContentId at 0 lets Room generate the key on insert. createdAt and updatedAt
 * take the time the object is built, not when it is saved.
 */
data class EducationalContent(
    @PrimaryKey(autoGenerate = true) var educationalContentId: Int = 0,
    val educationalPlanPrescriptionId: Int,
    val uniqueWebId: String,
    val order: Int,
    val webId: String,
    val startDateTime: LocalDateTime,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime? = LocalDateTime.now()
)
