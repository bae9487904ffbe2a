/*
 * Room entity for a questionnaire record linked to an info record through infoRecordId.
 * questionnaireId defaults to 0 so Room assigns it on insert, and both timestamps default to the
 * moment the object is built.
 */
package com.example.apputente.data.models.local.questionaireDb.questionnaireRecord

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity
data class QuestionnaireRecords(
    @PrimaryKey(autoGenerate = true)
    val questionnaireId: Int = 0,
    val infoRecordId: Int,
    val name: String,
    val questionnaireType: String,
    val order: Int? = null,
    val goal: String? = null,
    val instructions: String? = null,
    val introduction: String? = null,
    val createdAt: LocalDateTime = LocalDateTime.now(),
    val updatedAt: LocalDateTime? = LocalDateTime.now(),
)
