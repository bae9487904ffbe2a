/*
 * Room entity linking an educational plan record to infoRecordId; the default id 0 lets Room
 * generate the key on insert.
 */
package com.example.apputente.data.models.local.educationalPlanDb.educationalPlanRecord

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity
data class EducationalPlanRecord(
    @PrimaryKey(autoGenerate = true)
    val educationalPlanRecordId: Int = 0,
    val infoRecordId: Int,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime? = LocalDateTime.now()
)
