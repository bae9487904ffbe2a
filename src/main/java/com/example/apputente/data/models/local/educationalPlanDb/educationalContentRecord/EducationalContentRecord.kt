package com.example.apputente.data.models.local.educationalPlanDb.educationalContentRecord

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Room names the table after the class, so the raw queries in the DAO and repository depend on the
 * class name staying as it is. Both timestamps default to the moment the object is built.
 */
@Entity
data class EducationalContentRecord(
    @PrimaryKey(autoGenerate = true)
    val educationalContentRecordId: Int = 0,
    val educationalPlanRecordId: Int,
    val webId: String,
    val uniqueWebId: String,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime? = LocalDateTime.now(),
)
