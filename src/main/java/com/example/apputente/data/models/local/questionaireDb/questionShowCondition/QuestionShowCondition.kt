package com.example.apputente.data.models.local.questionaireDb.questionShowCondition

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.example.apputente.data.models.local.questionaireDb.questionPrescription.QuestionPrescription

// Modelo: Condição para exibir uma pergunta
@Entity(
    tableName = "question_show_condition",
    foreignKeys = [
        ForeignKey(
            entity = QuestionPrescription::class,
            parentColumns = ["questionPrescriptionId"],
            childColumns = ["questionPrescriptionId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["questionPrescriptionId"])]
)
/**
 * Deleting the parent QuestionPrescription also deletes its conditions. value is kept as text, so
 * list values such as [2,3,4] are stored as a string. logicOperator may be null.
 */
data class QuestionShowCondition(
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0,
    val questionPrescriptionId: Int, // pergunta afetada
    val operation: String,           // "equals", "greater than", "less than", "between", "any of" , "none of" , "lenght interval"
    val value: String,               // ex: "5", "Sim", [2,3,4]
    val logicOperator: String?       // "AND", "OR" (para encadear múltiplas condições)

)
