package com.example.apputente.data.models.local.questionaireDb.questionRecord

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(
    tableName = "questionRecord"
)
/**
 * Leaving questionId at 0 lets Room assign the id on insert; both timestamps default to the moment
 * this object is built.
 */
data class QuestionRecord (
    @PrimaryKey (autoGenerate = true)
    val questionId: Int = 0,
    val questionnaireId: String,
    val orderQuestion: Int,
    val questionNumber: String?,
    val title: String,
    val description: String,
    @ColumnInfo(name = "Created_At")
    val createdAt: LocalDateTime = LocalDateTime.now(),
    @ColumnInfo(name = "Updated_At")
    val updatedAt: LocalDateTime? = LocalDateTime.now()
)
