/*
 * Room entity that links a questionnaire to a prescription under a type, with an optional scoring
 * method and an optional exercise group. Deleting the parent questionnaire or prescription deletes
 * these rows by cascade. The unique composite index allows only one row for each pair of
 * prescription and type, so inserting a second row with the same pair fails.
 */
package com.example.apputente.data.models.local.questionaireDb.questionnairePrescripitons

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.example.apputente.data.models.local.prescriptionDb.Prescription
import com.example.apputente.data.models.local.exercises.Questionnaire
import java.time.LocalDateTime

// Modelo: Prescrição referente ao questionário
@Entity(
    tableName = "questionnaire_prescriptions",
    foreignKeys = [
        ForeignKey(
            entity = Questionnaire::class,
            parentColumns = ["questionnaireDtoId"],
            childColumns = ["questionnaireDtoId"],
            onDelete = ForeignKey.CASCADE
        ),
        ForeignKey(
            entity = Prescription::class,
            parentColumns = ["prescriptionId"],
            childColumns = ["prescriptionId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [
        Index(value = ["prescriptionId"]),
        Index(value = ["questionnaireDtoId"]),
        Index(value = ["exerciseGroupId"]),
        // Índice composto separado
        Index(value = ["prescriptionId", "type"], unique = true)
    ]
)
/**
 * createdAt and updatedAt take the current time when the object is built, so copy() keeps the
 * stored values. The DAO treats a null exerciseGroupId as a row outside any exercise plan.
 */
data class QuestionnairePrescriptions(
    @PrimaryKey(autoGenerate = true)
    val questionnairePrescriptionsId: Int = 0,
    val questionnaireDtoId: String,
    val prescriptionId: Int,
    val type: String,

    val scoringMethod: String? = null,

    val exerciseGroupId: Int? = null,

    val createdAt: LocalDateTime = LocalDateTime.now(),

    val updatedAt: LocalDateTime? = LocalDateTime.now()
)
