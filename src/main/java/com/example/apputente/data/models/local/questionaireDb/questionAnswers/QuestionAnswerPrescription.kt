package com.example.apputente.data.models.local.questionaireDb.questionAnswers

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

/**
 * Represents the association between a question prescription and its answers.
 *
 * This entity class corresponds to a table in the database where each row represents a single
 * answer option linked to a specific question prescription.
 *
 * @property questionAnswersPrescriptionId Unique identifier for the question-answer prescription association.
 * @property questionPrescriptionId The ID of the question prescription to which this answer option is linked.
 * @property answerId The unique ID of the answer option.
 * @property answerCode The code of the answer option.
 * @property value The value of the answer option.
 * @property order The order of the answer option, used to sort the answer options prescription.
 * @property createdAt The time the question-answer prescription was created.
 * @property updatedAt The time the question-answer prescription was last updated.
 */
@Entity(tableName = "QuestionAnswerPrescription")
data class QuestionAnswerPrescription(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "questionAnswersPrescriptionId")
    val questionAnswersPrescriptionId: Int = 0,

    @ColumnInfo(name = "questionPrescriptionId")
    val questionPrescriptionId: Int,

    @ColumnInfo(name = "answerId")
    val answerId: String? = null,

    @ColumnInfo(name = "answerCode")
    val answerCode: String? = null,

    @ColumnInfo(name = "value")
    val value: String,

    @ColumnInfo(name = "order")
    val order: Int,

    @ColumnInfo(name = "createdAt")
    val createdAt: LocalDateTime = LocalDateTime.now(),

    @ColumnInfo(name = "updatedAt")
    val updatedAt: LocalDateTime? = LocalDateTime.now()
)
