package com.example.apputente.data.models.local.questionaireDb.answerRecord

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Represents an answer record for a question and subquestion.
 *
 * @property answerId The unique identifier for the answer record.
 * @property questionId The ID of the question.
 * @property subQuestionId The ID of the subquestion (optional).
 * @property answer The answer text (can be null).
 * @property createdAt The date and time when the record was created.
 * @property updatedAt The date and time when the record was updated.
 */
@Entity(tableName = "AnswerRecord")
data class AnswerRecord(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "answerId")
    val answerId: Int = 0,

    @ColumnInfo(name = "questionId")
    val questionId: Int,

    @ColumnInfo(name = "subQuestionId")
    val subQuestionId: Int? = null,

    @ColumnInfo(name = "answer")
    val answer: String?,

    @ColumnInfo(name = "createdAt")
    val createdAt: LocalDateTime = LocalDateTime.now(),

    @ColumnInfo(name = "updatedAt")
    val updatedAt: LocalDateTime? = LocalDateTime.now()
)
