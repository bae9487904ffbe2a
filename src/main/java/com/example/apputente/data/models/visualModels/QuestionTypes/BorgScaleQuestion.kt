/*
 * Models a Borg-scale question by its answer choices, which BorgScaleType variant it uses, and a
 * colored flag that is false unless set.
 */
package com.example.apputente.data.models.visualModels.QuestionTypes

import com.example.apputente.data.models.visualModels.AnswerVisualModel
import com.example.apputente.data.models.visualModels.QuestionBuilder
import com.example.apputente.data.models.visualModels.QuestionVisualModel

class BorgScaleQuestion(
    val answers: List<AnswerVisualModel>,
    val colored: Boolean = false,
    val scaleType: BorgScaleType,
    builder: QuestionBuilder
) : QuestionVisualModel(builder = builder)
