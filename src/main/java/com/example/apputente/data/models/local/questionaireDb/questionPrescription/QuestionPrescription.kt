/*
 * Stores one question of a questionnaire prescription as a row in the Room table
 * QuestionPrescription. A row can sit under another row of the same table through
 * parentQuestionPrescriptionId. Deleting or re-keying the owning QuestionnairePrescriptions row,
 * or a parent question, cascades to its rows.
 */
package com.example.apputente.data.models.local.questionaireDb.questionPrescription

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.Companion.CASCADE
import androidx.room.Index
import androidx.room.PrimaryKey
import com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons.QuestionnairePrescriptions
import java.time.LocalDateTime

/**
 * Both foreign-key columns are indexed so cascades and lookups by questionnaire or parent don't
 * scan the table; a null parent id is not checked against the key, which marks a top-level
 * question.
 */
@Entity(
    tableName = "QuestionPrescription",
    foreignKeys = [
        ForeignKey(
            entity = QuestionnairePrescriptions::class,
            parentColumns = ["questionnairePrescriptionsId"],
            childColumns = ["questionnairePrescriptionsId"],
            onDelete = CASCADE,
            onUpdate = CASCADE
        ),
        ForeignKey(
            entity = QuestionPrescription::class,
            parentColumns = ["questionPrescriptionId"],
            childColumns = ["parentQuestionPrescriptionId"],
            onDelete = CASCADE,
            onUpdate = CASCADE
        )
    ],
    indices = [
        Index(value = ["questionnairePrescriptionsId"]),
        Index(value = ["parentQuestionPrescriptionId"])
    ]
)
/**
 * An id of 0 lets Room assign the key on insert.
 */
data class QuestionPrescription(
    @PrimaryKey (autoGenerate = true)
    var questionPrescriptionId: Int = 0,

    val questionnairePrescriptionsId: Int,

    val parentQuestionPrescriptionId: Int? = null,

    val questionCode: String? = null,

    val questionId: String,

    val order: Int,

    var questionNumber: String?,

    val type: String,

    var minValue: Int? = null,

    var maxValue: Int? = null,

    val createdAt: LocalDateTime = LocalDateTime.now(),

    val updatedAt: LocalDateTime? = LocalDateTime.now()

)
