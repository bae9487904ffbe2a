/*
 * Converts an answer from either a network response or a stored questionnaire row into one
 * in-memory answer type, and the two factories differ in how strict they are about missing input.
 */
package com.example.apputente.data.models.local.business

import com.example.apputente.data.models.dto.programsInformation.AnswerResponseDTO
import com.example.apputente.data.models.local.questionaireDb.questionAnswers.QuestionAnswerPrescription

class AnswerPrescriptionModel(
    var id: String,
    var code: String,
    var order: Int,
    var value: String,
) {
    companion object {
        fun from(answerDTO: AnswerResponseDTO): AnswerPrescriptionModel {
            // A missing response order falls back to 0, so this factory always returns a model.
            return AnswerPrescriptionModel(
                answerDTO.id,
                answerDTO.code,
                answerDTO.order?.toInt() ?: 0,
                answerDTO.value
            )
        }

        fun from(answer: QuestionAnswerPrescription): AnswerPrescriptionModel? {
            // A row without an id or a code yields null rather than a partial model, so callers
            // must handle or filter that null.
            val answerId = answer.answerId ?: return null
            val answerCode = answer.answerCode ?: return null
            return AnswerPrescriptionModel(answerId, answerCode, answer.order, answer.value)
        }
    }
}
