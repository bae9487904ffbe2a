/*
 * Holds one condition that controls whether a question is shown, with an operator, a threshold
 * value, an optional logical connector and a sequence number. Both factories normalize it, one
 * from a network DTO and one from a local database record.
 */
package com.example.apputente.data.models.visualModels

import com.example.apputente.data.models.dto.programsInformation.ParentQuestionConditionsDTO
import com.example.apputente.data.models.local.questionaireDb.questionShowCondition.QuestionShowCondition

data class ShowCondition (
    val op: String,
    val value: Float,
    val logicOperator: String? = null,
    val sequenceNumber: Int
) {
    companion object {
        /**
         * If the DTO has no sequence number, it becomes 0.
         */
        fun from(showCondition: ParentQuestionConditionsDTO): ShowCondition {
            return ShowCondition(
                op = showCondition.operator,
                value = showCondition.value,
                logicOperator = showCondition.logicalOperator,
                sequenceNumber = showCondition.sequenceNumber ?: 0
            )
        }

        /**
         * A database record always gets sequence number 0, and its value is converted to Float.
         */
        fun from(showCondition: QuestionShowCondition): ShowCondition {
            return ShowCondition(
                op = showCondition.operation,
                value = showCondition.value.toFloat(),
                logicOperator = showCondition.logicOperator,
                sequenceNumber = 0
            )
        }
    }
}
